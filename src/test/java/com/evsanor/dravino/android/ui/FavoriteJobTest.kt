package com.evsanor.dravino.android.ui

import android.view.View
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Favourites: the star of a title's order screen follows the title on the backend
 * (mynewspapers/AddByCid) and a second tap unfollows it (mynewspapers/DeleteMyNewspaper); the account's
 * list (mynewspapers/GetMyNewspapers) says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.ui.FavoriteJobTest"])
class FavoriteJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun orderScreenStarFollowsAndUnfollowsTheTitle() {
        val service = server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.openOrder(main, "Diario del Valle")
        val star = MainScreen.waitFor(root, "the favourite star", View::class.java) { it.id == R.id.iv_toolbar_favourite }
        assertTrue(!star.isSelected)

        star.performClick()
        MainScreen.await("the title followed", root) { star.isSelected && favorites(service).contains("1001") }

        star.performClick()
        MainScreen.await("the title unfollowed", root) { !star.isSelected && !favorites(service).contains("1001") }
    }

    private fun favorites(service: Service) =
        PublicationFavoriteService().getFavorites(service).blockingGet()
}

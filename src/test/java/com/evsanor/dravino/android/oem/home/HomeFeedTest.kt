package com.evsanor.dravino.android.oem.home

import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import android.os.Environment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/**
 * Home, the start screen (oemParams.defaultStartScreen), shows the reader's favourite
 * publications (this app has no news feed API configured): first the prompt to choose them, then,
 * once the reader marks one a favourite (mynewspapers/AddByCid), its latest issue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.home.HomeFeedTest"])
class HomeFeedTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun homeShowsTheFavouritePublicationsLatestIssue() {
        // a phone with its shared storage mounted: the device authorization asks nothing
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server.startReader()
        // a reader past onboarding
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        ReaderServerRule.await("Home") { main.mainRouter!!.backstack.singleOrNull() is OemHomeFragment }
        val home = main.mainRouter!!.backstack.single().requireView()
        val choose = main.getString(R.string.oem_home_choose_publications_text)
        ReaderServerRule.await("the prompt to choose publications") { choose in shownTexts(home) }

        PublicationFavoriteService().setFavorite(ServiceLocator.getInstance().service, "1001", true).blockingAwait()
        ReaderServerRule.await("the favourite's latest issue") { "Diario del Valle" in shownTexts(home) }
    }
}

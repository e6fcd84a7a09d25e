package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Browse tab opens the catalog hub, whose sections list the backend's titles with their latest issue. */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own: the SDK keeps its graph in statics
@Config(instrumentedPackages = ["com.evsanor.dravino.android.publications.fragment.PublicationsHubJobTest"])
class PublicationsHubJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun browseTabListsTheCatalogTitles() {
        server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView

        MainScreen.tap(root, "Catalog")

        assertTrue(main.mainRouter?.backstack?.last() is PublicationsFragment)
        MainScreen.text(root, "Recommended")
        MainScreen.text(root, "The Harbour Ledger")
        MainScreen.text(root, "Clima Semanal")
        assertTrue(MainScreen.texts(root).contains("December 1, 2026"))
    }
}

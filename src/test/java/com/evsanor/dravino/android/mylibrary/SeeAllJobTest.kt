package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.fragment.OemMyLibrarySeeAllFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * My Library's "See all" lists the downloaded issues. My Library's hub offers it when more issues are
 * downloaded than its strip shows (the stand-in has too few); an app that skips the hub (skip_library_hub_page)
 * opens it from the tab bar, as here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.mylibrary.SeeAllJobTest"])
class SeeAllJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun seeAllListsTheDownloadedIssues() {
        server.startReader()
        ServiceLocator.getInstance().appConfiguration.oemParams.skipLibraryHubPage = true
        MainScreen.provideDownloadService()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.openOrder(main, "Diario del Valle")
        MainScreen.tap(root, "Read")
        val library = ServiceLocator.getInstance().myLibraryCatalog
        MainScreen.await("the issue's download", root) { library.items.any { it.isDownloading && it.hasThumbnail() } || library.items.any { it.isReady } }

        MainScreen.tap(root, "My Library")

        MainScreen.await("the downloaded issue in See all", root) {
            val seeAll = main.mainRouter!!.backstack.filterIsInstance<OemMyLibrarySeeAllFragment>().singleOrNull()?.view
            seeAll != null && seeAll.isShown && "Diario del Valle" in MainScreen.texts(seeAll)
        }
    }
}

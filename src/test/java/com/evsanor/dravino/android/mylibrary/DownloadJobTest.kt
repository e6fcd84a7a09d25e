package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * "Read" on the order screen orders the issue (get-issues); the library item it makes is handed
 * to the bound DownloadService, which fetches its licence and parts from the content server in the background, and
 * the Downloaded tab lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.mylibrary.DownloadJobTest"])
class DownloadJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun readDownloadsTheIssueInTheBackgroundAndTheLibraryListsIt() {
        server.startReader()
        MainScreen.provideDownloadService()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.openOrder(main, "Diario del Valle")

        MainScreen.tap(root, "Read")

        val library = ServiceLocator.getInstance().myLibraryCatalog
        // the item counts as downloading from the order on, and gets its parts (thumbnail first) from the service
        MainScreen.await("the issue's download", root) { library.items.any { it.isDownloading && it.hasThumbnail() } || library.items.any { it.isReady } }
        assertEquals("1001", library.items.single().issue.cid)

        MainScreen.tap(root, "My Library")
        MainScreen.text(root, "Diario del Valle")
    }
}

package com.evsanor.dravino.common

import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.Callback
import com.evsanor.dravino.common.catalog.Download
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The facade a host app calls (DraviNoOem: account, catalog), against the reader backend stand-in. The
 * host signs its user in with its token (an unknown one fails), downloads an issue and opens it in the reader, then signs out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di", "com.evsanor.dravino.common.FacadeJobTest"])
class FacadeJobTest {
    @get:Rule val server = ReaderServerRule()

    private fun call(action: (Callback) -> Unit): Pair<Boolean, Throwable?> {
        var result: Pair<Boolean, Throwable?>? = null
        action(object : Callback {
            override fun onComplete(success: Boolean, throwable: Throwable?) { result = success to throwable }
        })
        assertTrue(SdkStart.waitFor(30) { result != null })
        return result!!
    }

    @Test
    fun theHostSignsInDownloadsAndOpensAnIssueThenSignsOut() {
        val app = RuntimeEnvironment.getApplication()
        server.startReader()
        val oem = DraviNoOem.instance

        // a token the backend never handed out nor lists is refused, as a wrong one
        assertEquals(false, call { oem.account.authorize("unknown", it) }.first)
        assertEquals(true to null, call { oem.account.authorize("host-user-token", it) })
        assertTrue(oem.account.sponsorshipExpiration!! > System.currentTimeMillis() / 1000)

        // as a host does, it asks for an issue once the SDK reports its catalog loaded (before, the title is unknown)
        assertTrue(SdkStart.waitFor(30) { oem.isCatalogLoaded })
        val item = oem.catalog.getItem("1001", IssueService.getDateFormat().parse("2026-12-14"))
        val reported = mutableListOf<Download.DownloadState>()
        item.download.addCallback(object : Download.Callback {
            override fun onUpdate(state: Download.DownloadState, progress: Int, error: Throwable?) { reported.add(state) }
        })
        item.download.start()
        // the reader opens the issue as soon as its first pages are in (semi-ready), while the rest downloads
        assertTrue(SdkStart.waitFor(60) { item.open(app) })
        assertTrue(Download.DownloadState.Progress in reported)
        assertEquals(ServiceLocator.getInstance().navigationController.getNewspaperView(
            ServiceLocator.getInstance().myLibraryCatalog.findItem(item.cid, item.date), null).component,
            shadowOf(app).nextStartedActivity.component)

        assertEquals(true to null, call { oem.account.deauthorize(it) })
        assertNull(ServiceLocator.getInstance().serviceManager.primaryService)
        assertTrue(SdkStart.waitFor { !oem.isActivated })
    }
}

/*
 * Downloads issue 1001 for a fixed date through the order request and the library's message poll,
 * then marks its licence expired. It then opens the issue and checks that the licence date was
 * pushed into the future and that the page view started.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Opening a downloaded issue whose download licence has expired (check_download_license)
 * renews the licence first (renew-download-license) and then opens the issue's page view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.mylibrary.RenewLicenseTest"])
class RenewLicenseTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun anExpiredIssueIsRenewedThenOpened() {
        val main = SdkScreens.startMain(server)
        val service = ServiceLocator.getInstance().service
        val date = IssueService.getDateFormat().parse("2026-12-14")!!
        IssueService.requestIssue("1001", date, false, service, null, false)
        val library = ServiceLocator.getInstance().myLibraryCatalog
        // getMessages must report true before the item is looked up by cid and date.
        assertTrue(library.getMessages(service))
        val item = library.findItem("1001", date)
        // Waits until both page sets are in, so the expired licence is the only thing left to
        // handle on opening.
        ReaderServerRule.await("the issue's pages") { item.hasPages() && item.hasSmallPages() }

        // One minute in the past, so the licence counts as expired when the issue is opened.
        item.expirationDate = Date(System.currentTimeMillis() - 60_000)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        OpenNewspaperHelper.openNewspaper(main, OrderHelperBuilder.Options(NewspaperInfo.fromCidAndDate("1001", date)))
        var opened: android.content.Intent? = null
        // nextStartedActivity takes each started intent off the queue, so the poll that finds one
        // keeps it in opened.
        ReaderServerRule.await("the page view") { opened = app.nextStartedActivity; opened != null }

        assertTrue(item.expirationDate.time > System.currentTimeMillis())
        assertEquals(NewspaperView::class.java.name, opened!!.component!!.className)
    }
}

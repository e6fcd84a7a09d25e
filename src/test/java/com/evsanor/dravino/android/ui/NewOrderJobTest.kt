package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A title of the Browse hub opens its order screen, with the issue calendar of the month of its
 * latest issue, its other issues from the backend (get-issue-dates) and, the title being free, the read button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.ui.NewOrderJobTest"])
class NewOrderJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun hubTitleOpensItsOrderScreenWithTheIssueCalendar() {
        server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView

        MainScreen.openOrder(main, "Diario del Valle")

        assertTrue(main.dialogRouter?.backstack?.last() is NewOrderFragment)
        MainScreen.text(root, "December 2026")
        MainScreen.text(root, "December 14, 2026")
        MainScreen.text(root, "Read")
    }

    /** A day of the calendar that has an issue picks it: Read then orders that issue. */
    @Test
    fun aDayPickedInTheCalendarIsTheIssueThatReadOrders() {
        server.startReader()
        MainScreen.provideDownloadService()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.openOrder(main, "Diario del Valle")

        MainScreen.tap(root, "14")
        MainScreen.tap(root, "Read")

        val library = ServiceLocator.getInstance().myLibraryCatalog
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        MainScreen.await("the picked issue's order", root) { library.items.any { day.format(it.issueDate) == "20261214" } }
    }
}

/*
 * Drives the real main activity under Robolectric against the local reader server. It switches to
 * the catalog tab, waits for the hub's recommended row, then types a query into the search field.
 * It then waits for the search results view and checks which of the known catalog titles appear in
 * it.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View
import android.widget.EditText
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A word typed into the Browse hub's search box lists the catalog titles that match it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.publications.fragment.PublicationsSearchJobTest"])
class PublicationsSearchJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun typedWordListsTheMatchingTitles() {
        server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.tap(root, "Catalog")
        MainScreen.text(root, "Recommended")

        main.findViewById<EditText>(R.id.et_search_view).setText("Harbour")

        val results = MainScreen.waitFor(root, "the search results", View::class.java) { it.id == R.id.search_publications_view }
        MainScreen.text(results, "The Harbour Ledger")
        val titles = setOf("Diario del Valle", "The Harbour Ledger", "Clima Semanal")
        // Filtering by the three known titles ignores any other text in the results view, such as
        // headers. It still fails if a title that does not match the query is listed, or if the
        // matching one is missing.
        assertEquals(listOf("The Harbour Ledger"), MainScreen.texts(results).filter { it in titles })
    }
}

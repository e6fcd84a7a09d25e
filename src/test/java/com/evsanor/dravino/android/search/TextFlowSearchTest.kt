package com.evsanor.dravino.android.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The text flow's search lists the articles that hold a word, and a word that none holds finds no results, with no error. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.search.TextFlowSearchTest"])
class TextFlowSearchTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aWordListsItsArticlesAndAWordOfNoneFindsNoResults() {
        val root = openIssueForReading(server, "1001", "20261215").window.decorView
        root.findViewById<View>(R.id.tools_switch_to_sf).performClick()
        waitUntil { root.findViewById<View>(R.id.search)?.isShown == true }
        root.findViewById<View>(R.id.search).performClick()
        waitUntil { root.findViewById<View>(R.id.et_search_view)?.isShown == true }
        val field = root.findViewById<EditText>(R.id.et_search_view)
        val results = { shownTexts(root.findViewById(R.id.search_results_container)) }

        field.setText("ciclismo")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { "Temporada de ciclismo comienza en la cordillera" in results() }
        assertTrue(results().toString(), "Temporada de ciclismo comienza en la cordillera" in results())

        field.setText("zzzqx")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { "Searching" !in results() && "No results for zzzqx" in results() }
        assertEquals(results().toString(), setOf("No results for zzzqx"), results().filter { it.startsWith("No results") || it.contains("server") || it.contains("error") }.toSet())
    }
}

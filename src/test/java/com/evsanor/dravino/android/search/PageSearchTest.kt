package com.evsanor.dravino.android.search

import android.view.inputmethod.EditorInfo
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 12.11: a word searched from the page view's toolbar lists the articles that hold it, in the search results. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.search.PageSearchTest"])
class PageSearchTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aPageSearchListsTheMatchingArticles() {
        val view = openIssueForReading(server, "1001", "20261215")
        val root = view.window.decorView
        val search = root.findViewById<SearchView>(R.id.searchView)
        search.setQuery("embalses", false)
        search.textView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        waitUntil { "Lluvias intensas en el valle durante la semana" in shownTexts(root) }
        assertTrue(shownTexts(root).toString(), "Lluvias intensas en el valle durante la semana" in shownTexts(root))
        assertFalse(shownTexts(root).any { it.startsWith("Mercado campesino") })
    }
}

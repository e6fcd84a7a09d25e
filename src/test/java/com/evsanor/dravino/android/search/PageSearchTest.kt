package com.evsanor.dravino.android.search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.testing.ReaderServerRule
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A word searched from the page view's toolbar lists the articles that hold it, in the search results, and a hit opens its article. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.search.PageSearchTest"])
class PageSearchTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aPageSearchListsTheMatchingArticlesAndAHitOpensItsArticle() {
        val view = openIssueForReading(server, "1001", "20261215")
        val root = view.window.decorView
        val search = root.findViewById<SearchView>(R.id.searchView)
        search.setQuery("embalses", false)
        search.textView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // the hit: a card's title in the results (the page view's section line shows the same title)
        val hit = { views(root).lastOrNull { it.id == R.id.title && it.isShown && (it as TextView).text.toString() == "Lluvias intensas en el valle durante la semana" } }
        waitUntil { hit() != null }
        assertTrue(shownTexts(root).toString(), hit() != null)
        assertFalse(shownTexts(root).any { it.startsWith("Mercado campesino") })

        // a tap on it, once the device has been up over a second (a card ignores earlier taps), opens its article
        var card = hit()!!
        while (!card.isClickable) card = card.parent as View
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        card.performClick()
        waitUntil { views(root).any { it is ArticleDetailsView && it.isShown } }
        assertTrue(views(root).filter { it is ArticleDetailsView && it.isShown }.flatMap { shownTexts(it) }.any { it.startsWith("Las autoridades anuncian") })
    }
}

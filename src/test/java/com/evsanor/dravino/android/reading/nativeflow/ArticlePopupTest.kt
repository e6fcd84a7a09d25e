/*
 * Opens an issue and opens the actions popup for one article from the text flow. It finds the row
 * whose texts include the copy label and clicks it. The resulting dialog must show the article
 * body, recognised by a word it contains. Select all, followed by the text view's copy menu item,
 * must then put that body on the clipboard.
 */
package com.evsanor.dravino.android.reading.nativeflow

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.allTexts
import com.evsanor.dravino.android.newspaperview.idle
import com.evsanor.dravino.android.newspaperview.openArticlePopupFromTextFlow
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * An article card's menu button in the text flow opens the article actions popup; its copy action
 * offers the article's text, and select all, then copy, puts that text on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.nativeflow.ArticlePopupTest"])
class ArticlePopupTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theMoreButtonOffersTheArticleActions() {
        val view = openIssueForReading(server, "1001", "20261215")
        val rows = openArticlePopupFromTextFlow(view, "Lluvias intensas en el valle")

        // Rows are matched by the localized copy label rather than by view id. If none matches,
        // the failure message lists every row's texts.
        val copy = rows.firstOrNull { row -> allTexts(row).contains(view.getString(R.string.menu_copy)) }
        assertTrue(rows.map { allTexts(it) }.toString(), copy != null)
        copy!!.performClick()
        // The copy dialog is shown through the main looper, so the looper is drained before the
        // latest dialog is read.
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && allTexts(dialog.window!!.decorView).joinToString().contains("embalses"))

        dialog.findViewById<View>(R.id.select_all).performClick()
        dialog.findViewById<TextView>(R.id.content).onTextContextMenuItem(android.R.id.copy)
        val clipboard = view.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertTrue(clipboard.getItemAt(0).text.contains("embalses"))
    }
}

/*
 * Opens issue 1001 of 20261215 for reading through the shared newspaperview helpers. It then opens
 * the actions popup of the article found by its Spanish title in the text flow, and clicks the row
 * whose texts include the translate string. An AlertDialog lists the languages. English is
 * clicked, and the test waits until a shown text contains the English headline.
 */
package com.evsanor.dravino.android.core.translation

import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.allTexts
import com.evsanor.dravino.android.newspaperview.idle
import com.evsanor.dravino.android.newspaperview.openArticlePopupFromTextFlow
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * An article's actions popup offers Translate; the languages the service translates the
 * issue's language into are listed, and the one picked shows the article in that language.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.core.translation.ArticleTranslationTest"])
class ArticleTranslationTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theTranslateActionShowsTheArticleInThePickedLanguage() {
        val view = openIssueForReading(server, "1001", "20261215")
        val rows = openArticlePopupFromTextFlow(view, "Lluvias intensas en el valle")

        val translate = rows.firstOrNull { row -> allTexts(row).contains(view.getString(R.string.translate)) }
        // The failure message lists every row's texts, so a missing Translate row shows what the
        // popup did offer.
        assertTrue(rows.map { allTexts(it) }.toString(), translate != null)
        translate!!.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        val languages = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws if English is not among the adapter's items, which fails the test at this
        // point.
        val english = (0 until languages.adapter.count).first { languages.adapter.getItem(it).toString() == "English" }
        // performItemClick needs a row view, so the adapter builds one for that position, and the
        // position is also passed as the id.
        languages.performItemClick(languages.adapter.getView(english, null, languages), english, english.toLong())
        idle()

        val root = view.window.decorView
        waitUntil { shownTexts(root).any { it.contains("Reservoirs reach eighty percent") } }
        // The condition is asserted again after the wait, with all shown texts as the failure
        // message.
        assertTrue(shownTexts(root).toString(), shownTexts(root).any { it.contains("Reservoirs reach eighty percent") })
    }
}

package com.evsanor.dravino.android.reading.nativeflow.comments

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.allTexts
import com.evsanor.dravino.android.newspaperview.openArticlePopupFromTextFlow
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 12.5: the comments action of an article's actions popup (text flow) opens the article's comment thread, loaded from
 * the backend (articlecomments/GetArticleThread).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.nativeflow.comments.CommentsTest"])
class CommentsTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theCommentButtonOpensTheArticlesThread() {
        val view = openIssueForReading(server, "1001", "20261215")
        val rows = openArticlePopupFromTextFlow(view, "Lluvias intensas en el valle")

        rows.first { row -> allTexts(row).contains(view.getString(R.string.comments)) }.performClick()
        waitUntil { allFragments(view).any { it is CommentsThreadDialogFragment && it.view?.isShown == true } }
        val comments = allFragments(view).filterIsInstance<CommentsThreadDialogFragment>().first()
        waitUntil { shownTexts(comments.requireView()).any { it.contains("Lluvias intensas") } }

        assertTrue(shownTexts(comments.requireView()).toString(), shownTexts(comments.requireView()).any { it.contains("Lluvias intensas") })
    }

    private fun allFragments(view: androidx.fragment.app.FragmentActivity): List<androidx.fragment.app.Fragment> {
        fun under(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            fm.fragments.flatMap { listOf(it) + under(it.childFragmentManager) }
        return under(view.supportFragmentManager)
    }
}

/*
 * Opens an issue, opens an article's actions popup from the text flow, then its comments entry,
 * and checks that the thread shows the article title. A sign-in fragment then appears. After
 * signing in, the test closes the thread, reopens the article's context-menu popup and its
 * comments entry, and posts a comment, waiting until it is listed. Fragments are found through
 * allFragments, which searches nested child managers as well as the activity's own.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.allTexts
import com.evsanor.dravino.android.newspaperview.openArticlePopupFromTextFlow
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The comments action of an article's actions popup (text flow) opens the article's comment thread, loaded from
 * the backend (articlecomments/GetArticleThread); a comment written there is posted and listed in the thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.nativeflow.comments.CommentsTest"])
class CommentsTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aCommentIsPostedAndListedInTheArticlesThread() {
        val view = openIssueForReading(server, "1001", "20261215")
        val rows = openArticlePopupFromTextFlow(view, "Lluvias intensas en el valle")
        // thread is a var because the view returned here is replaced by the one from the second
        // opening.
        var thread = openComments(view, rows)
        assertTrue(shownTexts(thread).toString(), shownTexts(thread).any { it.contains("Lluvias intensas") })

        // the thread is empty, so it asks the guest to sign in before the first comment; signed in, the reader opens it again
        waitUntil { allFragments(view).any { it is AuthorizationFragment } }
        val form = allFragments(view).filterIsInstance<AuthorizationFragment>().first().authorizationForm
        form.authorizationUserName.editText!!.setText("reader@localhost")
        form.authorizationPassword.editText!!.setText("reader")
        form.authorizationBtnAuthorize.performClick()
        // Waits until both the primary service reports a registered user and the sign-in fragment
        // has been removed.
        waitUntil { ServiceLocator.getInstance().serviceManager.primaryService?.isRegisteredUser == true && allFragments(view).none { it is AuthorizationFragment } }
        thread.findViewById<View>(R.id.dialog_back).performClick()
        waitUntil { allFragments(view).none { it is CommentsThreadDialogFragment } }
        // Advances the main looper's clock two seconds, so that delayed main-thread work has run
        // before the context menu is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Several context-menu icons can exist in the hierarchy, so only one that is shown is
        // tapped.
        views(view.window.decorView).first { it.id == R.id.image_contextMenu && it.isShown }.performClick()
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // The popup's content is a ListView, and each row is built by calling the adapter's
        // getView for its position. openComments can then search their texts without the list
        // being laid out.
        thread = openComments(view, (0 until list.adapter.count).map { list.adapter.getView(it, null, list) })

        waitUntil { thread.findViewById<View>(R.id.comment_text).isShown }
        thread.findViewById<EditText>(R.id.comment_text).setText("Buena noticia para el valle")
        // The add button is enabled only after text is present, so the click waits for it.
        waitUntil { thread.findViewById<View>(R.id.add_comment).isEnabled }
        thread.findViewById<View>(R.id.add_comment).performClick()
        waitUntil { thread.findViewById<View>(R.id.scroll_container).isShown && shownTexts(thread).contains("Buena noticia para el valle") }
        assertTrue(shownTexts(thread).toString(), shownTexts(thread).contains("Buena noticia para el valle"))
    }

    /**
     * Clicks the row whose texts include the comments label. It then waits until a thread
     * fragment's view is shown and its texts mention the article, and returns that view. first
     * throws NoSuchElementException if no row holds the label.
     */
    private fun openComments(view: androidx.fragment.app.FragmentActivity, rows: List<View>): View {
        rows.first { row -> allTexts(row).contains(view.getString(R.string.comments)) }.performClick()
        waitUntil { allFragments(view).any { it is CommentsThreadDialogFragment && it.view?.isShown == true } }
        val comments = allFragments(view).filterIsInstance<CommentsThreadDialogFragment>().first().requireView()
        waitUntil { shownTexts(comments).any { it.contains("Lluvias intensas") } }
        return comments
    }

    /**
     * Recursive and depth first: each fragment is listed, followed by everything under its
     * childFragmentManager, so fragments hosted inside other fragments are found.
     */
    private fun allFragments(view: androidx.fragment.app.FragmentActivity): List<androidx.fragment.app.Fragment> {
        fun under(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            fm.fragments.flatMap { listOf(it) + under(it.childFragmentManager) }
        return under(view.supportFragmentManager)
    }
}

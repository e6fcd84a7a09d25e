/*
 * Uses the same open article twice. As a guest, the first Write a comment click brings up an
 * AuthorizationFragment, whose form is filled and submitted. Once that fragment is gone, the
 * second click opens a CommentsThreadDialogFragment. There the test checks the post button while
 * the text is empty, then posts and waits for the comment to be listed.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments

import android.view.View
import android.widget.EditText
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.flow.articles.ARTICLE_TITLE
import com.evsanor.dravino.android.flow.articles.fragments
import com.evsanor.dravino.android.flow.articles.openArticle
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A guest's "Write a comment" in an open article asks to sign in; signed in, the same article's
 * "Write a comment" opens the writing page, whose post stays off while empty, and the comment is listed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.nativeflow.comments.ArticleCommentSignInTest"])
class ArticleCommentSignInTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aCommentIsWrittenInTheOpenArticleAfterSigningIn() {
        val view = openArticle(server, ARTICLE_TITLE)
        val root = view.window.decorView
        root.findViewById<View>(R.id.write_comment).performClick()
        // The sign-in comes up as a fragment, so it is looked for among fragments(view), and its
        // fields are reached through the fragment's authorizationForm.
        waitUntil { fragments(view).any { it is AuthorizationFragment } }
        val form = fragments(view).filterIsInstance<AuthorizationFragment>().first().authorizationForm
        form.authorizationUserName.editText!!.setText("reader@localhost")
        form.authorizationPassword.editText!!.setText("reader")
        form.authorizationBtnAuthorize.performClick()
        // Waits for the sign-in fragment to be removed, so that the second click runs with the
        // signed-in user.
        waitUntil { fragments(view).none { it is AuthorizationFragment } }

        root.findViewById<View>(R.id.write_comment).performClick()
        // The thread counts as ready only when its comment_text field is shown, not merely when
        // the fragment exists.
        waitUntil { fragments(view).any { it is CommentsThreadDialogFragment && it.view?.findViewById<View>(R.id.comment_text)?.isShown == true } }
        val thread = fragments(view).filterIsInstance<CommentsThreadDialogFragment>().first().requireView()
        // Checked before any text is set: with an empty comment the post button must be disabled.
        assertFalse(thread.findViewById<View>(R.id.add_comment).isEnabled)
        thread.findViewById<EditText>(R.id.comment_text).setText("Buena noticia para el valle")
        thread.findViewById<View>(R.id.add_comment).performClick()
        waitUntil { shownTexts(thread).contains("Buena noticia para el valle") }
        // shownTexts is passed as the message, so a failure prints what the thread actually
        // showed.
        assertTrue(shownTexts(thread).toString(), shownTexts(thread).contains("Buena noticia para el valle"))
    }
}

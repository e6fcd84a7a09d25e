/*
 * Opens an article from the issue's text flow, taps the bookmark icon to get the sign-in form, and
 * signs in. It then presses back until no ArticleFragment is left and checks that the text flow
 * shows the article's title again. openArticle and fragments are shared helpers: openArticle
 * reaches the article view through the text flow's card, and fragments flattens the whole fragment
 * tree. ArticleDetailsRotationTest uses fragments and ARTICLE_TITLE too.
 */
package com.evsanor.dravino.android.flow.articles

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.newspaperview.idle
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An article opened from the text flow, where the reader signs in to bookmark it, closes with back to the text flow. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.flow.articles.ArticleCloseTest"])
class ArticleCloseTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun anOpenedArticleClosesBackToTheTextFlow() {
        val view = openArticle(server, ARTICLE_TITLE)
        // Bookmarking without an account brings up the AuthorizationFragment, which the next line
        // waits for.
        view.window.decorView.findViewById<View>(R.id.tools_bookmark_icon).performClick()
        waitUntil { fragments(view).any { it is AuthorizationFragment } }
        val form = fragments(view).filterIsInstance<AuthorizationFragment>().first().authorizationForm
        form.authorizationUserName.editText!!.setText("reader@localhost")
        form.authorizationPassword.editText!!.setText("reader")
        form.authorizationBtnAuthorize.performClick()
        // The form closes once sign-in succeeds against the local backend.
        waitUntil { fragments(view).none { it is AuthorizationFragment } }

        // At most three back presses, each followed by twenty idles. Pressing stops once no
        // ArticleFragment remains, so the loop stays bounded.
        for (i in 0 until 3) if (fragments(view).any { it is ArticleFragment }) { view.onBackPressed(); repeat(20) { idle() } }
        assertTrue(fragments(view).none { it is ArticleFragment })
        assertTrue(shownTexts(view.window.decorView).contains(ARTICLE_TITLE))
    }
}

/**
 * The title appears both on the text flow's card and in the opened article.
 */
const val ARTICLE_TITLE = "Lluvias intensas en el valle durante la semana"

/** The issue's text flow from the page view, and the article of [title] opened from its card. */
fun openArticle(server: ReaderServerRule, title: String): NewspaperView {
    val view = openIssueForReading(server, "1001", "20261215")
    val root = view.window.decorView
    root.findViewById<View>(R.id.tools_switch_to_sf).performClick()
    // Only a shown TextView with exactly this title counts, which skips hidden copies of it.
    waitUntil { views(root).any { it is TextView && it.text.toString() == title && it.isShown } }
    var card: View = views(root).first { it is TextView && it.text.toString() == title && it.isShown }
    // The title text isn't clickable itself, so the walk climbs parents to the first clickable
    // view, the card.
    while (!card.isClickable) card = card.parent as View
    card.performClick()
    // The write-comment control showing marks the article view as open.
    waitUntil { root.findViewById<View>(R.id.write_comment)?.isShown == true }
    return view
}

fun fragments(view: NewspaperView): List<Fragment> {
    // Depth first: each fragment comes before the fragments of its child manager.
    fun under(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + under(it.childFragmentManager) }
    return under(view.supportFragmentManager)
}

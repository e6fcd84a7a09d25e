/*
 * Opens an article fetched from the local backend in the page view as a single article, then
 * recreates the activity. It checks that the new NewspaperView's ArticleDetailsFragment shows the
 * title again.
 */
package com.evsanor.dravino.android.fragment

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.articles.ARTICLE_TITLE
import com.evsanor.dravino.android.flow.articles.fragments
import com.evsanor.dravino.android.newspaperview.idle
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

/** An article opened on its own, with no id, shows again once the page view is made again, as after a rotation. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.fragment.ArticleDetailsRotationTest"])
class ArticleDetailsRotationTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun anArticleWithNoIdOutlivesARotation() {
        val view = openIssueForReading(server, "1001", "20261215")
        val locator = ServiceLocator.getInstance()
        // Fetched by its id from the primary service and blocked on, so the article exists before
        // it is opened.
        val article = ArticleService.getArticle(locator.serviceManager.primaryService, "10012026121500000000000001_1_1").blockingGet()
        locator.navigationController.openSingleArticle(view.dialogRouter, article, null)
        // Texts of the single ArticleDetailsFragment's view. The result is empty when there is no
        // such fragment, more than one, or no view yet.
        val shown = { activity: NewspaperView -> fragments(activity).filterIsInstance<ArticleDetailsFragment>().singleOrNull()?.view?.let { shownTexts(it) }.orEmpty() }
        waitUntil { ARTICLE_TITLE in shown(view) }

        // recreate replaces the activity, so the old view reference no longer shows the screen.
        view.recreate()
        idle()
        // The recreated screen is found as the only resumed activity.
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as NewspaperView
        waitUntil { ARTICLE_TITLE in shown(again) }
        assertTrue(shown(again).toString(), ARTICLE_TITLE in shown(again))
    }
}

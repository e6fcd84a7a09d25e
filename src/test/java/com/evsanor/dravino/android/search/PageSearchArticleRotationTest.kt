package com.evsanor.dravino.android.search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.idle
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.testing.ReaderServerRule
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The article opened from a search hit shows again once the page view is made again, as after a rotation. A sandbox of its own, as PageSearchRotationTest's. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.search.PageSearchArticleRotationTest"])
class PageSearchArticleRotationTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theHitsArticleOutlivesARotation() {
        val view = openIssueForReading(server, "1001", "20261215")
        val search = view.window.decorView.findViewById<SearchView>(R.id.searchView)
        search.setQuery("embalses", false)
        search.textView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val hit = { views(view.window.decorView).lastOrNull { it.id == R.id.title && it.isShown && (it as TextView).text.toString() == "Lluvias intensas en el valle durante la semana" } }
        waitUntil { hit() != null }
        var card = hit()!!
        while (!card.isClickable) card = card.parent as View
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        card.performClick()
        val shown = { activity: NewspaperView -> views(activity.window.decorView).filter { it is ArticleDetailsView && it.isShown }.flatMap { shownTexts(it) } }
        waitUntil { shown(view).any { it.startsWith("Las autoridades anuncian") } }

        view.recreate()
        idle()
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as NewspaperView
        waitUntil { shown(again).any { it.startsWith("Las autoridades anuncian") } }
        assertTrue(shown(again).toString(), shown(again).any { it.startsWith("Las autoridades anuncian") })
    }
}

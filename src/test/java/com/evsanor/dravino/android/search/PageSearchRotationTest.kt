package com.evsanor.dravino.android.search

import android.view.inputmethod.EditorInfo
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.flow.SearchResultsFragment
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.newspaperview.idle
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The page view made again, as after a rotation, shows the search results that it showed. A sandbox
 * of its own, as the page view made again leaves state that PageSearchTest's case would meet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.search.PageSearchRotationTest"])
class PageSearchRotationTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theSearchResultsOutliveARotation() {
        val view = openIssueForReading(server, "1001", "20261215")
        val search = view.window.decorView.findViewById<SearchView>(R.id.searchView)
        search.setQuery("embalses", false)
        search.textView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // the results' own texts, not the page view's section line that shows the same title
        val results = { activity: NewspaperView ->
            (activity.supportFragmentManager.findFragmentById(R.id.dialog_fragment_container) as FlowRouterFragment)
                .childFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().singleOrNull()?.view?.let { shownTexts(it) }.orEmpty()
        }
        waitUntil { "Lluvias intensas en el valle durante la semana" in results(view) }

        view.recreate()
        idle()
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as NewspaperView
        assertNotSame(view, again)
        waitUntil { "Lluvias intensas en el valle durante la semana" in results(again) }
        assertTrue(results(again).toString(), "Lluvias intensas en el valle durante la semana" in results(again))
    }
}

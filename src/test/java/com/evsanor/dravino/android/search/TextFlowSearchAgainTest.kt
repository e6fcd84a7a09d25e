package com.evsanor.dravino.android.search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.testing.ReaderServerRule
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The text flow's search: a word searched again binds its results again, and each result's
 * description keeps one layout and one detach listener. A sandbox of its own, as it needs the
 * search's state fresh, which TextFlowSearchTest's case leaves behind.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.search.TextFlowSearchAgainTest"])
class TextFlowSearchAgainTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aWordSearchedAgainLeavesEachDescriptionOneListenerOfEach() {
        val root = openIssueForReading(server, "1001", "20261215").window.decorView
        root.findViewById<View>(R.id.tools_switch_to_sf).performClick()
        waitUntil { root.findViewById<View>(R.id.search)?.isShown == true }
        root.findViewById<View>(R.id.search).performClick()
        waitUntil { root.findViewById<View>(R.id.et_search_view)?.isShown == true }
        val field = root.findViewById<EditText>(R.id.et_search_view)
        val results = { shownTexts(root.findViewById(R.id.search_results_container)) }
        val hit = "Temporada de ciclismo comienza en la cordillera"
        for ((word, shown) in listOf("ciclismo" to hit, "zzzqx" to "No results for zzzqx", "ciclismo" to hit)) {
            field.setText(word)
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitUntil { "Searching" !in results() && shown in results() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }

        val listeners = views(root.findViewById(R.id.search_results_container)).filter { it.id == R.id.description && it.isShown }.map { description ->
            val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(description)
            listOf("mOnLayoutChangeListeners", "mOnAttachStateChangeListeners")
                .map { (info.javaClass.getDeclaredField(it).apply { isAccessible = true }.get(info) as Collection<*>?)?.size ?: 0 }
        }
        assertTrue(listeners.toString(), listeners.isNotEmpty() && listeners.all { counts -> counts.all { it <= 1 } })
    }
}

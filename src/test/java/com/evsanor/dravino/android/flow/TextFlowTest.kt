package com.evsanor.dravino.android.flow

import com.evsanor.dravino.android.R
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

/**
 * The page view's text switch opens the issue's text flow, which lists the articles
 * of the issue's downloaded layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.flow.TextFlowTest"])
class TextFlowTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theTextSwitchShowsTheIssuesArticles() {
        val view = openIssueForReading(server, "1001", "20261215")
        val root = view.window.decorView

        root.findViewById<android.view.View>(R.id.tools_switch_to_sf).performClick()
        waitUntil { shownTexts(root).any { it.contains("Lluvias intensas en el valle") } }

        assertTrue(shownTexts(root).toString(), shownTexts(root).any { it.contains("Lluvias intensas en el valle") })
    }
}

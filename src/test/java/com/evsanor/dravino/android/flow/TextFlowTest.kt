/*
 * Opens issue 1001 of 20261215 in the page view against the local reader backend and switches to
 * its text flow. The first test waits for a known article title to show. The second rebuilds the
 * flow fragment's view by detaching and attaching it, then cuts the network and checks that the
 * discarded view's translate icon keeps the tint it had.
 */
package com.evsanor.dravino.android.flow

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.ImageView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.newspaperview.idle
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        // The flow loads the layout asynchronously, so the title shows only after some waiting.
        waitUntil { shownTexts(root).any { it.contains("Lluvias intensas en el valle") } }

        // The list of shown texts is the failure message.
        assertTrue(shownTexts(root).toString(), shownTexts(root).any { it.contains("Lluvias intensas en el valle") })
    }

    /** The text flow's view made again leaves the old view's translate icon alone when the network goes. */
    @Test
    fun aTextFlowViewMadeAgainLeavesTheOldIconAloneWhenTheNetworkGoes() {
        val view = openIssueForReading(server, "1001", "20261215")
        val root = view.window.decorView
        root.findViewById<android.view.View>(R.id.tools_switch_to_sf).performClick()
        waitUntil { shownTexts(root).any { it.contains("Lluvias intensas en el valle") } }
        // The text flow lives as a child of the flow router in the dialog container, and exactly
        // one TextViewFeedFragment is expected there.
        val router = view.supportFragmentManager.findFragmentById(R.id.dialog_fragment_container) as FlowRouterFragment
        val flow = router.childFragmentManager.fragments.filterIsInstance<TextViewFeedFragment>().single()
        val oldTranslate = flow.requireView().findViewById<ImageView>(R.id.tools_translate)
        // The icon and its filter object are kept from the first view, so later changes to that
        // view can be detected.
        val tint = oldTranslate.colorFilter

        // commitNow detaches and reattaches synchronously, which destroys the flow's view and
        // makes a new one. oldTranslate then belongs to the discarded view.
        router.childFragmentManager.beginTransaction().detach(flow).commitNow()
        router.childFragmentManager.beginTransaction().attach(flow).commitNow()
        val app = RuntimeEnvironment.getApplication()
        // With no active network and a connectivity broadcast, listeners see the network go.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        repeat(5) { idle() }

        // The same filter object means nothing retinted the old icon.
        assertSame(tint, oldTranslate.colorFilter)
    }
}

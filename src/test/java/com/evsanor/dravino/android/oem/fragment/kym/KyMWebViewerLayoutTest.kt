/*
 * Two tests of KyMWebViewerLayout. In both, shownLayout starts the SDK, injects a
 * KymWebLinkExtender built on the service manager, and attaches the layout 300 px tall in a plain
 * Activity. Each test then loads HOME content and waits for the layout to collapse to 0. The
 * second test detaches and reattaches the layout first.
 */
package com.evsanor.dravino.android.oem.fragment.kym

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.authentication.KymAuthenticationToken
import com.evsanor.dravino.android.view.WebContentType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A web content load that fails with no cache fallback (the host is unknown here) collapses the layout. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di", "com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayoutTest"])
class KyMWebViewerLayoutTest {

    private fun shownLayout(): Pair<FrameLayout, KyMWebViewerLayout> {
        val app = RuntimeEnvironment.getApplication()
        SdkStart.start(app)
        val locator = ServiceLocator.getInstance()
        locator.inject(KymWebLinkExtender(app, KymAuthenticationToken(locator.serviceManager), locator.serviceManager))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val layout = KyMWebViewerLayout(activity).apply { visibility = View.VISIBLE }
        // A fixed 300 px height makes the later collapse to 0 distinguishable from an unlaid-out
        // view.
        root.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300))
        // Without waiting for this layout pass, a height of 0 from before layout would satisfy the
        // later check.
        SdkStart.waitFor { layout.height == 300 }
        return root to layout
    }

    @Test
    fun aFailedLoadCollapsesTheLayout() {
        val (_, layout) = shownLayout()
        layout.loadPageContent(WebContentType.HOME)
        assertTrue(SdkStart.waitFor { layout.height == 0 })
    }

    @Test
    fun aLayoutAttachedAgainStillLoads() {
        val (root, layout) = shownLayout()
        root.removeView(layout)
        // addView without params reuses the layout's existing LayoutParams, so the 300 px height
        // is kept.
        root.addView(layout)
        layout.loadPageContent(WebContentType.HOME)
        // Checks the requested height in layoutParams, which changes without waiting for another
        // layout pass.
        assertTrue(SdkStart.waitFor { layout.layoutParams.height == 0 })
    }
}

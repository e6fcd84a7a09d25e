package com.evsanor.dravino.android.view

import android.app.Activity
import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The layout clips its children to its outline: rounded corners while rounding is on, its plain bounds when off. */
@RunWith(RobolectricTestRunner::class)
class RoundedFrameLayoutTest {

    @Test
    fun theOutlineOfALaidOutViewFollowsTheRadiusAndTurningRoundingOff() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = RoundedFrameLayout(activity)
        layout.setCornerRadius(12f, RoundedDrawer.Mode.ABSOLUTE)
        // the outline the view's own provider gives, as the view's clip takes it
        val own = layout.outlineProvider
        var radius = -1f
        layout.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                own.getOutline(view, outline)
                radius = outline.radius
            }
        }
        activity.setContentView(layout, ViewGroup.LayoutParams(200, 100))
        ShadowLooper.idleMainLooper()
        assertEquals(12f, radius)

        layout.setCornerRadius(20f, RoundedDrawer.Mode.ABSOLUTE)
        ShadowLooper.idleMainLooper()
        assertEquals(20f, radius)

        layout.setRoundEnabled(false)
        ShadowLooper.idleMainLooper()

        assertEquals(0f, radius)
    }
}

package com.evsanor.dravino.android.extenstions

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide

fun View.toVisible() {
    visibility = View.VISIBLE
}

fun View.toGone() {
    visibility = View.GONE
}

fun View.toInvisible() {
    visibility = View.INVISIBLE
}

fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

fun ViewGroup.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

/**
 * Runs [action] once the view is laid out: at once when it already is and no new layout is
 * pending, else after its next layout.
 */
fun <T : View> T.doOnLayoutCompat(action: (T) -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        action(this)
        return
    }
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            view.removeOnLayoutChangeListener(this)
            action(this@doOnLayoutCompat)
        }
    })
}

/**
 * Like [View.OnLayoutChangeListener.onLayoutChange]: with the current bounds when the view is
 * already laid out, and after each of its layouts, so a size that follows the view's stays right
 * when the view grows.
 */
fun View.doOnLayoutCompat(action: (View, Int, Int, Int, Int, Int, Int, Int, Int) -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        action(this, left, top, right, bottom, left, top, right, bottom)
    }
    addOnLayoutChangeListener { view, l, t, r, b, oldL, oldT, oldR, oldB -> action(view, l, t, r, b, oldL, oldT, oldR, oldB) }
}

/** Whether any part of [view], a descendant of this scroll view, is inside the visible area. */
fun NestedScrollView.isViewVisible(view: View?): Boolean {
    view ?: return false
    val visible = Rect()
    getDrawingRect(visible)
    val bounds = Rect()
    view.getDrawingRect(bounds)
    offsetDescendantRectToMyCoords(view, bounds)
    return Rect.intersects(visible, bounds)
}

/** Scrolls smoothly until [view], a descendant of this scroll view, is at the top. */
fun NestedScrollView.smoothScrollTo(view: View?) {
    view ?: return
    val bounds = Rect()
    view.getDrawingRect(bounds)
    offsetDescendantRectToMyCoords(view, bounds)
    smoothScrollTo(0, bounds.top)
}

/** Loads the SVG logo at [svg] into this view. */
fun ImageView.loadSvg(svg: String) {
    Glide.with(this).load(svg).into(this)
}

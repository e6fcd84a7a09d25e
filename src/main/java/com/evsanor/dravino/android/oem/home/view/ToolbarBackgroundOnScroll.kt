/*
 * Shows or hides a sticky view as a grid RecyclerView scrolls, depending on where the item at
 * position 2 sits relative to the toolbar. Every onScrolled callback re-runs the check and sets
 * the view's visibility, so the result follows the latest scroll position.
 */
package com.evsanor.dravino.android.oem.home.view

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ToolbarBackgroundOnScroll(
    private val toolbar: Toolbar,
    private val sticky: View,
) : RecyclerView.OnScrollListener() {


    private fun handleOnScrolled(recyclerView: RecyclerView) {
        val shouldDisplaySticky = shouldDisplaySticky(recyclerView)
        // isInvisible hides the view but keeps its layout space, so showing or hiding it does not
        // shift nearby views.
        sticky.isInvisible = !shouldDisplaySticky
    }

    // The sticky view is shown once the item at position 2 is gone or has scrolled under the toolbar
    private fun shouldDisplaySticky(recyclerView: RecyclerView): Boolean {
        // The cast throws ClassCastException if the list uses any other layout manager.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val view: View? = layoutManager.findViewByPosition(2)
        val lastVisibleItemIsOutsideOfScreen =
            view?.let { it.top <= -toolbar.height } ?: true
        return firstVisibleItem >= 2 && lastVisibleItemIsOutsideOfScreen
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        handleOnScrolled(recyclerView)
    }
}

/*
 * Forwards a view's layout-change callback to one of two static handlers on
 * SearchTabletArticleViewHolder, passing the captured state, holder and card along with all eight
 * bounds values unchanged.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.View

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView

import kotlin.jvm.internal.l0_2

/**
 * One instance serves either the title or the description view, and the mode given at construction
 * decides which.
 */
class SearchTabletLayoutListener(
    private val state: l0_2,
    private val holder: SearchTabletArticleViewHolder,
    private val card: ArticleCardView,
    private val mode: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only mode 0 selects the title handler; any other value, such as 1 or 2, falls through to
        // the description handler.
        when (mode) {
            0 -> SearchTabletArticleViewHolder.titleLayoutChanged(
                state,
                holder,
                card,
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
            else -> SearchTabletArticleViewHolder.descriptionLayoutChanged(
                state,
                holder,
                card,
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
    }
}

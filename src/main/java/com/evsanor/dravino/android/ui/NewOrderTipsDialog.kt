/*
 * Shows the order screen's tooltip overlay with two tips, shown or hidden by whether their keys
 * are in a list loaded from the fragment's user settings. configureTips reads the list that
 * prepareTips fills to set each tip's visibility. The favourites tip sits under the action bar,
 * while the autodelivery tip is placed against the fragment's orderSubscriptionCheck view.
 */
package com.evsanor.dravino.android.ui

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.tooltips.ToolTipView
import com.evsanor.dravino.android.tooltips.ToolTipsDialog
import com.evsanor.dravino.android.view.ViewUtils

internal class NewOrderTipsDialog(activity: Activity, private val fragment: NewOrderFragment, anchorView: View) : ToolTipsDialog(activity, anchorView) {

    override fun prepareTips(tips: MutableList<String>) {
        val disabledTips = arrayOf("order_autodelivery_invisibility")

        fragment.userSettings.loadTips(tips, disabledTips)
    }

    override fun configureTips(view: View, tips: MutableList<String>) {
        // Bar height in pixels, used for the favourites tip's top margin.
        val defaultHeight = fragment.resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material)

        view.findViewById<ToolTipView>(R.id.tipsFavorites).apply {
            textView.setText(R.string.tips_order_favorites_appear_first)
            // Needs both the tip key and the view model reporting favourites as visible.
            isVisible = tips.contains("order_favorites_invisibility") && fragment.viewModel.isFavoritesVisible()
            setArrowVisibility(false, true, false, false)

            val location = toolTipArrowUp.layoutParams as LinearLayout.LayoutParams
            // Moves the up arrow to the right edge. The margin below is the bar height minus 5 *
            // DPI, so 112 px with DPI 2 gives 102 px.
            location.gravity = Gravity.RIGHT

            (layoutParams as RelativeLayout.LayoutParams).topMargin = (defaultHeight - 5 * GlobalConfiguration.DPI).toInt()
        }

        view.findViewById<ToolTipView>(R.id.tipsAutodelivery).apply {
            textView.setText(R.string.tips_order_autodelivery_download_when_available)
            isVisible = tips.contains("order_autodelivery_invisibility")

            // Both rects stay empty when orderSubscriptionCheck is null.
            val anchorPadding = Rect()
            val anchorLocation = Rect()

            fragment.orderSubscriptionCheck?.let {
                ViewUtils.getViewAbsLocation(it, anchorPadding, anchorLocation)
            }

            // Phones cap the text at 90% of the anchorPadding width and three lines, so 400 px
            // gives 360 px.
            if (GlobalConfiguration.isTablet().not()) {
                textView.width = (anchorPadding.width() * 0.9f).toInt()
                textView.maxLines = 3
            }

            // Offers Right, then BottomEnd, as placements.
            locate(
                arrayListOf(), anchorPadding, anchorLocation, arrayOf(
                    ToolTipView.LocationEnum.Right,
                    ToolTipView.LocationEnum.BottomEnd
                )
            )
        }
    }
}

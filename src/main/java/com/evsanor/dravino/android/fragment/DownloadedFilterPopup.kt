/*
 * Shows a DownloadedFilterPanelView inside a focusable popup window that is 300 scaled units wide,
 * as tall as its content, raised by an elevation and drawn on a themed background. Callers pass a
 * view model through bind, which hands it straight to the panel. They then call showAsDropDown,
 * which places the popup just below the anchor and, outside e-ink mode, shifts it left so its
 * right edge lines up with the anchor's.
 */
package com.evsanor.dravino.android.fragment

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.DownloadedFilterPanelView
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId

class DownloadedFilterPopup(context: Context) : PopupWindow(context)
{
    private val downloadedFilterPanelView: DownloadedFilterPanelView = DownloadedFilterPanelView(context, null)
        .apply {
            setIsPopup(true)
        }

    init {
        this.contentView = downloadedFilterPanelView
        this.width = GlobalConfiguration.getDimensionSize(300)
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        // The background is the resource resolved for the popUpDialogBg theme attribute, with
        // drawable_pop_up_bg passed as the fallback.
        this.setBackgroundDrawable(
            context.getDrawable(
                context.resolveAttributeResourceId(
                    R.attr.popUpDialogBg,
                    R.drawable.drawable_pop_up_bg
                )
            )
        )
        this.elevation = GlobalConfiguration.getDimensionSize(10).toFloat()
    }

    fun bind(model: DownloadedViewViewModel)
    {
        downloadedFilterPanelView.bind(model)
    }

    override fun showAsDropDown(anchor: View) {
        val location = IntArray(2)
        // For example, with the popup 300 units wide and an anchor measured at 80, the offset is
        // 220, so x = anchorLeft - 220 and both right edges match; in e-ink mode the left edges
        // match instead.
        val xOffset =
            if (!ServiceLocator.getInstance().userSettings.isEinkMode)
                GlobalConfiguration.getDimensionSize(300) - anchor.measuredWidth
            else
                0

        anchor.getLocationOnScreen(location)
        val x = location[0] - xOffset
        val y = location[1]

        super.showAtLocation(
            anchor,
            Gravity.TOP or Gravity.START,
            x,
            y + anchor.measuredHeight
        )
    }
}

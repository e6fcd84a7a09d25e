/*
 * A banner view that inflates the hotspot banner layout into itself. A tap on its enable button
 * closes any open popup fragments and opens the hotspot map on the main router. The banner spans
 * the parent's width, wraps its content's height, and takes equal start and end margins from the
 * 1x margin dimension.
 */
package com.evsanor.dravino.android.core.hotzone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController

class HotspotBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private fun onEnableClick(context: Context, view: View) {
        navigateToHotspotMap(context, view)
    }

    private fun navigateToHotspotMap(context: Context, view: View) {
        // If there is no dialog router for this context, the close step is skipped and navigation
        // still happens.
        NavigationController.getDialogRouter(context)?.closePopupFragments()
        ServiceLocator.getInstance().getNavigationController()
            .openHotspotMap(NavigationController.getMainRouter(context), "")
    }


    init {
        // With a root given, inflate attaches the layout to this view and returns the root, so
        // itemView is the banner itself and the layout params below apply to it.
        val itemView = LayoutInflater.from(context).inflate(R.layout.hotspot_banner, this)
        itemView.layoutParams = ViewGroup.MarginLayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // The raw pixel size is passed through GlobalConfiguration.getDimensionSize before
            // use.
            marginStart =
                GlobalConfiguration.getDimensionSize(context.resources.getDimensionPixelSize(R.dimen.margin_1x))
            marginEnd =
                GlobalConfiguration.getDimensionSize(context.resources.getDimensionPixelSize(R.dimen.margin_1x))
        }.also {
            itemView.findViewById<View>(R.id.enable_local_services).setOnClickListener {
                onEnableClick(context, it)
            }
        }
    }
}

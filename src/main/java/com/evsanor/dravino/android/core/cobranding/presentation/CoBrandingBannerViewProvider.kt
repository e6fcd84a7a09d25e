/*
 * Inflates the banner layout that matches a Style into the parent view. It exposes the logo, text
 * and optional separator, so callers need not know which binding is in use. Each getter switches
 * on the same style that chose the binding, so its cast always matches the binding built in the
 * constructor.
 */
package com.evsanor.dravino.android.core.cobranding.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.evsanor.dravino.android.databinding.ViewCoBrandingBannerBinding
import com.evsanor.dravino.android.databinding.ViewCoBrandingBannerTabletBinding

class CoBrandingBannerViewProvider(
    context: Context,
    parent: ViewGroup,
    private val style: CoBrandingBannerView.Style
) {

    private val binding: ViewBinding = when (style) {
        // The two-argument inflate adds the layout's views straight to parent, so nothing here
        // attaches a root view afterwards.
        CoBrandingBannerView.Style.DEFAULT -> ViewCoBrandingBannerBinding.inflate(LayoutInflater.from(context), parent)
        CoBrandingBannerView.Style.TABLET_CATALOG -> ViewCoBrandingBannerTabletBinding.inflate(
            LayoutInflater.from(
                context
            ), parent
        )
    }

    val logo: AppCompatImageView
        get() = when (style) {
            CoBrandingBannerView.Style.DEFAULT -> (binding as ViewCoBrandingBannerBinding).logoImageView
            CoBrandingBannerView.Style.TABLET_CATALOG -> (binding as ViewCoBrandingBannerTabletBinding).logoImageView
        }

    val separator: View?
        get() = when (style) {
            // The default layout has no separator, so callers must handle null.
            CoBrandingBannerView.Style.DEFAULT -> null
            CoBrandingBannerView.Style.TABLET_CATALOG -> (binding as ViewCoBrandingBannerTabletBinding).separator
        }

    val text: TextView
        get() = when (style) {
            CoBrandingBannerView.Style.DEFAULT -> (binding as ViewCoBrandingBannerBinding).mainText
            CoBrandingBannerView.Style.TABLET_CATALOG -> (binding as ViewCoBrandingBannerTabletBinding).mainText
        }
}

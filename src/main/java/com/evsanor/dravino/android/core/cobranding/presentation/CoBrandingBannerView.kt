/*
 * Draws a co-branding banner from a CoBrandingConfigurationItem. On the first bind call it creates
 * a CoBrandingBannerViewProvider, which inflates the layout for the chosen Style into this view.
 * Each bind then sets the background, logo and text from the item. The provider is kept from then
 * on, so only the first call's style picks the layout.
 */
package com.evsanor.dravino.android.core.cobranding.presentation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.extenstions.loadSvg
import com.evsanor.dravino.android.utils.extensions.dpToPixel

class CoBrandingBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var viewProvider: CoBrandingBannerViewProvider? = null

    // Maps a gradient angle in degrees to the matching drawable orientation.
    private fun Int.toGradientOrientation(): GradientDrawable.Orientation = when (this) {
        // Only exact multiples of 45 from 0 to 315 match; any other value, such as 30 or 360,
        // falls back to LEFT_RIGHT.
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        45 -> GradientDrawable.Orientation.BL_TR
        90 -> GradientDrawable.Orientation.BOTTOM_TOP
        135 -> GradientDrawable.Orientation.BR_TL
        180 -> GradientDrawable.Orientation.RIGHT_LEFT
        225 -> GradientDrawable.Orientation.TR_BL
        270 -> GradientDrawable.Orientation.TOP_BOTTOM
        315 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }

    enum class Style {
        DEFAULT,
        TABLET_CATALOG
    }

    fun bind(coBrandingConfigurationItem: CoBrandingConfigurationItem, style: Style = Style.DEFAULT) {
        if (viewProvider == null) viewProvider = CoBrandingBannerViewProvider(context, this, style)

        val colorAngle = coBrandingConfigurationItem.colorAngle
        val colors = coBrandingConfigurationItem.colors
        if (colorAngle != null && colors.isNotEmpty()) {
            // A gradient needs both an angle and a color. A lone color is listed twice, giving two
            // equal stops, which fill the banner plainly with 4 dp rounded corners.
            // Color.parseColor throws on a string it cannot parse.
            background = GradientDrawable(
                colorAngle.toGradientOrientation(),
                (if (colors.size == 1) colors + colors else colors).map { Color.parseColor(it) }.toIntArray()
            ).apply {
                cornerRadius = context.dpToPixel(4).toFloat()
            }
        } else if (colors.isNotEmpty()) {
            // Without an angle only the first color is used and the corners stay square; with no
            // colors the previous background is kept.
            setBackgroundColor(Color.parseColor(colors.first()))
        }

        // An empty logoSvg skips loading, so a logo from an earlier bind stays.
        if (coBrandingConfigurationItem.logoSvg.isNotEmpty()) {
            viewProvider?.logo?.loadSvg(coBrandingConfigurationItem.logoSvg)
        }

        viewProvider?.text?.text = coBrandingConfigurationItem.bannerText
        // A null textColor keeps the current text color.
        coBrandingConfigurationItem.textColor?.let { viewProvider?.text?.setTextColor(Color.parseColor(it)) }
    }
}

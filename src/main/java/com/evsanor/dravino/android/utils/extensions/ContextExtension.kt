/*
 * Converts between pixels and dp using the Context's display metrics, and reports whether the
 * current orientation is landscape.
 */
package com.evsanor.dravino.android.utils.extensions

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.TypedValue

/** Converts pixel units to dp. */
fun Context.pixelToDp(pixel: Int): Int {
    // The scale is densityDpi over the 160 baseline, so 480 dpi gives 3.0 and 300 px becomes 100
    // dp.
    val dpi = (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
    // toInt truncates toward zero, so 301 px at scale 3.0 also gives 100.
    return (pixel / dpi).toInt()
}

/** Converts dp units to pixels. */
fun Context.dpToPixel(dp: Int) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    resources.displayMetrics
)

val Context.isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

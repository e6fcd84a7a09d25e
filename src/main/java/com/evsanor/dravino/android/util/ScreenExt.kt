/*
 * Computes a tablet dialog width: a preset maximum, converted by getDimensionSize, capped by the
 * usable screen's shorter side.
 */
package com.evsanor.dravino.android.util

import android.content.Context

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

const val DIALOG_TABLET_MAX_WIDTH = 700

const val DIALOG_TABLET_SPLIT_MAX_WIDTH = 600

fun Context.getTabletScreenWidth(isInMultiWindow: Boolean = false): Int {
    val screenSize = GlobalConfiguration.getAppUsableScreenSize(this)
    // For example, 1600x2560 gives 1600 in either orientation.
    val screenWidth = screenSize.x.coerceAtMost(screenSize.y)
    return GlobalConfiguration.getDimensionSize(
        if (isInMultiWindow) DIALOG_TABLET_SPLIT_MAX_WIDTH else DIALOG_TABLET_MAX_WIDTH
    ).coerceAtMost(screenWidth)
}

package com.zenritec.etapp.view.utils

import android.content.Context
import android.content.res.Configuration

/**
 * True while the screen is in landscape; the onboarding and the bottom menu pick their layouts by
 * it. Callers use both the extension and the plain form.
 */
fun Context.isLandscapeMode(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

@JvmName("isLandscapeModeOf")
fun isLandscapeMode(context: Context): Boolean = context.isLandscapeMode()

fun isPortraitMode(context: Context): Boolean =
    context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/** A screen at least 600dp wide on its shorter side; tablets buy the tablet store products. */
fun isTabletDevice(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

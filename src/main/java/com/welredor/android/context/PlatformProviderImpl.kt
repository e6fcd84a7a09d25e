/*
 * Classifies the device once, at construction, as a Platform value, using the build manufacturer
 * and model strings, an Amazon system feature flag and the current UI mode type.
 */
package com.welredor.android.context

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

internal class PlatformProviderImpl(val context: Context) : PlatformProvider {

    override val platform: Platform

    init {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER

        // Branches are checked top to bottom, so both Fire TV tests win over the television UI
        // mode check. Any device matching none of them falls to ANDROID.
        platform = when {
            manufacturer.contains("Amazon", ignoreCase = true) && model.contains("AFT", ignoreCase = true) -> Platform.FIRE_TV
            context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") -> Platform.FIRE_TV
            manufacturer.contains("Amazon", ignoreCase = true) && model.contains("KF", ignoreCase = true) -> Platform.FIRE
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION -> Platform.ANDROID_TV
            else -> Platform.ANDROID
        }
    }
}

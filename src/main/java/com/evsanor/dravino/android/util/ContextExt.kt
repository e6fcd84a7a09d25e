package com.evsanor.dravino.android.util

import android.content.Context
import android.content.res.Configuration

val Context.isDarkMode: Boolean
get() {
    // Only the night bits of uiMode count; an undefined night mode is treated as light.
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_NO -> false // Night mode is not active
        Configuration.UI_MODE_NIGHT_YES -> true // Night mode is active
        else -> false // We don't know what mode we're in, assume not night
    }
}

/*
 * Returns the given context wrapped in the light theme with a dark action bar when the configured
 * app mode is the smart edition, and otherwise returns the context unchanged.
 */
package com.evsanor.dravino.android.core.utils

import android.content.Context
import android.view.ContextThemeWrapper
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator

class ThemeHelper {
    fun wrappedContextLightDarkActionBarIfNeeded(context: Context): Context {
        return if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition()) {
            ContextThemeWrapper(context, R.style.Theme_Dravino_Light_DarkActionBar)
        } else {
            context
        }
    }
}

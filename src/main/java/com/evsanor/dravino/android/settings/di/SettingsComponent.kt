/*
 * Declares the inject entry points for the three settings fragments and a companion holder for the
 * component; reading it before it is assigned throws UninitializedPropertyAccessException.
 */
package com.evsanor.dravino.android.settings.di

import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment

interface SettingsComponent {

    fun inject(fragment: SettingsFragment)
    fun inject(fragment: SettingsAllFragment)
    fun inject(fragment: AutoTranslateSettingsFragment)

    companion object {
        lateinit var component: SettingsComponent
    }
}

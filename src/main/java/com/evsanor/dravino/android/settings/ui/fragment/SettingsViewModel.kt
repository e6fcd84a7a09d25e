/*
 * Exposes settings flags to the screen, each read straight from SettingsRepository, and passes the
 * local debug toggle back to it.
 */
package com.evsanor.dravino.android.settings.ui.fragment

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.settings.repository.SettingsRepository

class SettingsViewModel(private val settingsRepository: SettingsRepository) : ViewModel() {

    fun isDebugEnabled(): Boolean = settingsRepository.isDebugEnabled()

    /**
     * True if either repository check holds; isSdkMode is only queried when isSmartEdition returns
     * false.
     */
    fun isInfoDisplayed(): Boolean = settingsRepository.isSmartEdition() || settingsRepository.isSdkMode()

    fun isInfoEnabled(): Boolean = settingsRepository.isInfoEnabled()

    fun setLocalDebugEnable(enable: Boolean) {
        settingsRepository.setLocalDebug(enable)
    }

    fun isHotSpotEnabled(): Boolean = settingsRepository.isHotspotEnabled()
}

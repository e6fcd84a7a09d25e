/*
 * Maps a typed debug command string to an action: exact matches crash the app, open device
 * management, set the screenshot lock, run the caller's activation reset, or trigger debug rating.
 * Any other text is parsed as a "set <key> <value>" command and written through the settings
 * repository.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.helper

import android.content.Context
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.settings.repository.SettingsRepository

/**
 * DebugCommandHelper handles debug commands in a separate helper
 */
class DebugCommandHelper(
    private val context: Context,
    private val navigationController: NavigationController,
    private val settingsRepository: SettingsRepository
) {

    /**
     * Matching is exact and case-sensitive; text that is neither a known command nor a valid set
     * command does nothing.
     */
    fun handleCommand(command: String, resetActivation: () -> Unit) {
        when (command) {
            DO_CRASH -> {
                // The exception is not caught here and propagates to whoever called handleCommand.
                throw RuntimeException()
            }
            OPEN_DEVICE_MANAGEMENT -> {
                navigationController.openDeviceManagement(NavigationController.getMainRouter(context), null)
            }
            DO_SCREENLOCK -> {
                settingsRepository.setScreenShotLock()
            }
            DO_RESET_ACTIVATION -> {
                resetActivation.invoke()
            }
            DEBUG_RATE -> {
                settingsRepository.debugRate()
            }
            else -> {
                // "set <key> <value>"
                val parts = command.split("\\s+".toRegex()).toTypedArray()
                // Tokens past the third are dropped, so "set key a b" stores only "a"; leading
                // whitespace yields an empty first token, so the command does not match.
                if (parts.size >= 3 && parts[0] == SET) {
                    // subscription_country has its own repository setter; every other key goes to
                    // storeCustomSetting.
                    if (parts[1] == SUBSCRIPTION_COUNTRY) {
                        settingsRepository.setSubscriptionCountry(parts[2])
                    } else {
                        settingsRepository.storeCustomSetting(parts[1], parts[2])
                    }
                }
            }
        }
    }

    companion object {
        private const val DO_CRASH = "do crash"
        private const val OPEN_DEVICE_MANAGEMENT = "open device_management"
        private const val DO_SCREENLOCK = "do screenlock"
        private const val DO_RESET_ACTIVATION = "do reset_activation"
        private const val DEBUG_RATE = "debug_rate"
        private const val SET = "set"
        private const val SUBSCRIPTION_COUNTRY = "subscription_country"
    }
}

/*
 * Decides whether the expired hotspot popup should be shown. A yes also bumps the shown counter
 * and the last-shown time in user settings, so every true result uses up a showing.
 */
package com.evsanor.dravino.android.core.hotzone.domain

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController

import java.util.concurrent.TimeUnit

class NeedToShowExpiredHotSpotPopupUseCase(
    private val appConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val hotzoneController: HotzoneController
) {
    operator fun invoke(): Boolean {
        if (hotzoneController.expiredSponsorshipSponsorId != null &&
            hotzoneController.isEnabled &&
            appConfiguration.features.expiredHotSpotPopupAvailable
        ) {
            val now = System.currentTimeMillis()
            val lastTimeShown = userSettings.getLastTimeExpiredHotSpotPopupShown()
            val shownCounter = userSettings.getExpiredHotSpotPopupShownCount()
            // Passes at most once per 24 hours, or at once when no time was recorded (0). Because
            // the check is <=, a duration of 3 lets counts 0 through 3 pass, which gives four
            // showings.
            if (shownCounter <= appConfiguration.features.expiredHotSpotPopupDuration &&
                ((now - lastTimeShown >= TimeUnit.HOURS.toMillis(24)) || lastTimeShown == 0L)
            ) {
                userSettings.setExpiredHotSpotPopupShownCount(shownCounter + 1L)
                userSettings.setLastTimeExpiredHotSpotPopupShown(now)
                return true
            }
        }
        return false
    }
}

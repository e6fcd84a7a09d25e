/*
 * Decides whether to prompt for the POST_NOTIFICATIONS permission by combining the user setting,
 * the current grant, a static flag recording an earlier permissions request, and whether the app
 * runs in SDK mode.
 */
package com.evsanor.dravino.android.publications.domain

import android.Manifest
import com.evsanor.dravino.android.DoublePermissionsRequestFix
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper

class ShowRequestNotificationPermissionUseCase(
    private val userSettings: UserSettings,
    private val permissionHelperWrapper: PermissionHelperWrapper,
    private val appConfiguration: AppConfiguration
) {
    operator fun invoke(): Boolean {
        val permissionsWasRequested = DoublePermissionsRequestFix.permissionsWasRequested

        val sdkLaunched = appConfiguration.appMode.isSdkMode

        val needToShowRequestNotifications = userSettings.needToShowRequestNotifications()
        val hasPermission = permissionHelperWrapper.hasPermission(Manifest.permission.POST_NOTIFICATIONS)

        // All four conditions must hold: with the setting on and no grant, the result is still
        // false once a request was made or in SDK mode.
        return needToShowRequestNotifications
                && !hasPermission
                && !permissionsWasRequested
                && !sdkLaunched
    }
}

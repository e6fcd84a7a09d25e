/*
 * Starts the SDK without a reader server, opens the push opt-in on Main's dialog router, and
 * drives it through its buttons and Main's permission callback. The test checks three things. The
 * shown-once flag is already spent when the screen opens. Tapping the button labelled with the
 * allow string makes Main request POST_NOTIFICATIONS. Feeding a granted result back through
 * onRequestPermissionsResult, then idling the main looper, takes the fragment off the router.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The SDK's push opt-in (NavigationController.openPushNotification): shown once, "allow" asks the
 * system for the notification permission, and the answer closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [SdkScreens.SANDBOX])
class PushNotificationsFragmentTest {

    /**
     * Collects every Button under the view, depth first in child order; a view that is neither a
     * Button nor a ViewGroup adds nothing.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun allowAsksForTheNotificationPermissionAndTheAnswerClosesTheScreen() {
        val main = SdkScreens.startMain()
        SdkScreens.navigation.openPushNotification(main.dialogRouter)
        val optIn = SdkScreens.top(main.dialogRouter) as PushNotificationsFragment
        // The flag already reads false here, so the opt-in counts as shown before any button is
        // tapped.
        assertFalse(ServiceLocator.getInstance().userSettings.needToShowRequestNotifications())

        buttons(optIn.requireView()).single { it.text == main.getString(R.string.push_notifications_request_allow) }.performClick()
        // Robolectric records the request instead of showing a system dialog, so the test replays
        // the user's answer itself with the recorded request code.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked.requestedPermissions.toList())

        // Main gets a grant for the same code and permissions; idle then runs the posted work that
        // removes the opt-in.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        SdkScreens.idle()
        assertFalse(optIn.isAdded)
    }
}

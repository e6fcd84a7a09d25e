/*
 * Drives the More screen under Robolectric against the reader server rule. A helper boots Main,
 * signs in through the authorization form on the dialog router, and opens More on the main router.
 * The test then checks two paths on that one fragment. First, deauthorize shows an alert whose
 * negative button must leave the same registered primary service in place. Then a tap on the
 * sign-in button must swap the primary service for a device account, turn the label back, and
 * leave no registered service.
 */
package com.evsanor.dravino.android.oem.fragment.more

import android.content.DialogInterface
import android.os.Environment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/**
 * A signed-in reader signs out from More (the device is deauthorized and activated again
 * as a device account); resetting the activation asks first, and "No" keeps the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.fragment.more.SignOutTest"])
class SignOutTest {

    /**
     * The rule is applied by JUnit around each test, and startReader is called on it before Main
     * is built.
     */
    @get:Rule
    val server = ReaderServerRule()

    /**
     * A getter, so every check reads the service manager at that moment rather than one captured
     * before the sign-in.
     */
    private val services get() = ServiceLocator.getInstance().serviceManager

    /**
     * The order matters here. Storage state and the onboarding flag are set before the activity is
     * built. The start screen must be on the back stack before the authorization is opened. More
     * is opened only after the primary service reports a registered user.
     */
    private fun signedInMore(): MoreFragment {
        // a returning reader on a phone with its storage mounted: Main opens its start screen before the sign-in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server.startReader()
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        ReaderServerRule.await("the start screen") { main.mainRouter!!.backstack.isNotEmpty() }
        SdkScreens.navigation.openAuthorization(main.dialogRouter, 1)
        // The authorization screen was opened on the dialog router, so the top of that router is
        // cast to its fragment to reach the form.
        val form = (SdkScreens.top(main.dialogRouter) as AuthorizationFragment).authorizationForm
        form.authorizationUserName.editText!!.setText("reader@localhost")
        form.authorizationPassword.editText!!.setText("reader")
        form.authorizationBtnAuthorize.performClick()
        ReaderServerRule.await("the sign-in") { services.primaryService?.isRegisteredUser == true }
        SdkScreens.navigation.openMore(main.mainRouter)
        return SdkScreens.top(main.mainRouter) as MoreFragment
    }

    @Test
    fun aReaderSignsOutAfterDecliningAReset() {
        val more = signedInMore()
        // Kept by reference so the identity check (===) below can tell that declining the reset
        // left this very object as the primary service.
        val account = services.primaryService!!
        val button = more.requireView().findViewById<TextView>(R.id.sign_in_button)
        // The label is compared through the string resource, so the check works in any locale.
        // Until it reads sign out, the fragment has not caught up with the sign-in.
        ReaderServerRule.await("Sign out on More") { button.text == more.getString(R.string.sign_out) }

        // resetting the activation (account details) asks first; "No" keeps the account
        more.deauthorize()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The alert's message must be the account's display name, which ties the prompt to the
        // account being reset.
        assertEquals(account.displayName, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Lets the work queued by the dismissal run before the state is checked.
        SdkScreens.idle()
        // All three must hold at once: the dialog is closed, the primary service is still the same
        // object, and it is still registered.
        assertTrue(!dialog.isShowing && services.primaryService === account && account.isRegisteredUser)

        button.performClick()
        ReaderServerRule.await("the device account") { services.primaryService?.isDeviceAccount == true }
        ReaderServerRule.await("Sign in on More") { button.text == more.getString(R.string.sing_in) }
        // Checks every service, not only the primary one, so a registered account left anywhere
        // fails the test.
        assertTrue(services.services.none { it.isRegisteredUser })
    }
}

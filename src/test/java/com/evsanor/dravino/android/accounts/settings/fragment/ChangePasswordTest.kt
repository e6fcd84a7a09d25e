/*
 * Signs the reader in through the SDK's form and opens account details from More. It waits until
 * the password block is visible before tapping its action. The change form opens on Main's dialog
 * router, and after confirm the test waits for it to be removing or gone. It then signs out
 * through the device authorization manager and calls authorize directly. The old password must
 * throw, and the new one must return the reader's user name.
 */
package com.evsanor.dravino.android.accounts.settings.fragment

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Change password: account details' "Change password" opens the SDK's own form (no
 * recovery page is set), which changes the password at the reader stand-in; the new password then
 * signs in and the old one fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.accounts.settings.fragment.ChangePasswordTest"])
class ChangePasswordTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theNewPasswordSignsInAndTheOldOneFails() {
        val main = SdkScreens.startMain(server)
        val services = ServiceLocator.getInstance().serviceManager
        SdkScreens.signIn(main, "reader@localhost", "reader")
        // primaryService may be null, or not yet registered, while the sign-in is under way;
        // comparing with true covers both.
        ReaderServerRule.await("the sign-in") { services.primaryService?.isRegisteredUser == true }
        val details = SdkScreens.accountDetails(main)
        ReaderServerRule.await("the profile") { details.requireView().findViewById<View>(R.id.password_block).visibility == View.VISIBLE }
        details.requireView().findViewById<View>(R.id.password_action_view).performClick()
        val form = SdkScreens.top(main.dialogRouter) as ChangePasswordFragment
        val view = form.requireView()
        // The current password is the one signIn used; the new password and its confirmation are
        // the same string.
        mapOf(R.id.current_password to "reader", R.id.new_password to "new-secret", R.id.confirm_password to "new-secret").forEach { (id, text) ->
            view.findViewById<TextInputLayout>(id).editText!!.setText(text)
        }
        view.findViewById<View>(R.id.confirm_button).performClick()
        // Either flag ends the wait: the form may still be mid-removal when the poll runs.
        ReaderServerRule.await("the saved password") { form.isRemoving || !form.isAdded }

        val manager = ServiceLocator.getInstance().deviceAuthorizationManager
        // The service name is read before sign-out and is passed to both authorize calls below.
        val name = services.primaryService!!.name
        manager.deauthorize(services.primaryService, false) // signed out, as More's Sign out does
        // Any exception type passes; only the failure of the old password is required.
        assertThrows(Exception::class.java) { manager.authorize(null, name, "reader@localhost", "reader", "Android") }
        assertEquals("reader@localhost", manager.authorize(null, name, "reader@localhost", "new-secret", "Android").userName)
    }
}

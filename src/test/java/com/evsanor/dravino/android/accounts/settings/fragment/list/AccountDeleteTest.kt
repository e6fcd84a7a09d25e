/*
 * Signs the reader in, opens account details, taps delete, and confirms the latest dialog with its
 * positive button. The test polls until the primary service is a device account. It then signs in
 * again with the same credentials and waits for an alert whose positive button reads retry. That
 * alert's message must be non-empty, and no service may be a registered user.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.list

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Delete account: account details' "Delete account", confirmed, deletes the signed-in
 * account at the reader stand-in (DELETE v1/accounts/current) and the device goes back to a device
 * account; signing in with the deleted account then fails as a wrong account does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.accounts.settings.fragment.list.AccountDeleteTest"])
class AccountDeleteTest {

    @get:Rule
    val server = ReaderServerRule()

    /**
     * Picks the newest AlertDialog that is still showing and whose positive button reads the retry
     * string. A dialog without that button is skipped, so the delete confirmation shown earlier is
     * never taken for it.
     */
    private fun retryDialog(): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.text == it.context.getString(R.string.btn_retry) }

    @Test
    fun aDeletedAccountNoLongerSignsIn() {
        val main = SdkScreens.startMain(server)
        val services = ServiceLocator.getInstance().serviceManager
        SdkScreens.signIn(main, "reader@localhost", "reader")
        ReaderServerRule.await("the sign-in") { services.primaryService?.isRegisteredUser == true }
        SdkScreens.accountDetails(main).requireView().findViewById<View>(R.id.delete_account_block).performClick()
        // The confirmation has to be shown before getLatestDialog reads it, so the main looper
        // runs first.
        SdkScreens.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The primary service turning into a device account is the sign that the delete went
        // through.
        ReaderServerRule.await("the device account") { services.primaryService?.isDeviceAccount == true }

        SdkScreens.signIn(main, "reader@localhost", "reader")
        ReaderServerRule.await("the sign-in's error") { retryDialog() != null }
        assertTrue(retryDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.isNotEmpty())
        // The failed sign-in must leave no registered user behind.
        assertTrue(services.services.none { it.isRegisteredUser })
    }
}

package com.evsanor.dravino.android.oem

import android.os.Environment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import java.net.HttpURLConnection
import java.net.URL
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
 * The migration prompt: when the server no longer knows a signed-in reader's activation
 * (203/204/206 on a request), the device is activated again and Main asks the reader to sign in
 * (migration_sign_in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.MigrationPromptTest"])
class MigrationPromptTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aLostActivationAsksTheReaderToSignInAgain() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server.startReader()
        // a reader past onboarding
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val controller = Robolectric.buildActivity(Main::class.java).setup()
        val main = controller.get()
        SdkScreens.navigation.openAuthorization(main.dialogRouter, 1)
        signIn(SdkScreens.top(main.dialogRouter) as AuthorizationFragment)
        val services = ServiceLocator.getInstance().serviceManager
        ReaderServerRule.await("the sign-in") { services.primaryService?.isRegisteredUser == true }
        val account = services.primaryService!!

        // the reader's activation is removed at the server (another device signed the account out)
        (URL(server.baseUrl).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("<nd><request type='unregister'><authentication><activation-number>${account.activationNumber}</activation-number></authentication></request></nd>".toByteArray()) }
            assertEquals(200, responseCode)
        }
        // the app's next request for the account (the device list, here) meets error 204
        Thread { ServiceLocator.getInstance().deviceAuthorizationManager.getActivations(account) }.apply { start(); join(30_000) }

        var prompt: AlertDialog? = null
        val text = main.getString(R.string.migration_sign_in, ServiceLocator.getInstance().appConfiguration.appName)
        fun promptShown(): Boolean {
            prompt = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == text }
            return prompt != null
        }
        ReaderServerRule.await("the migration prompt") { promptShown() }
        assertTrue(services.services.none { it.isRegisteredUser })

        // the reader leaves the app and comes back: the prompt is shown again
        controller.pause().resume()
        ReaderServerRule.await("the migration prompt after resuming") { promptShown() }

        // "Sign in" opens the sign-in form over the cleared routers, and signing in brings the reader back
        prompt!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ReaderServerRule.await("the sign-in form") { SdkScreens.top(main.dialogRouter) is AuthorizationFragment }
        signIn(SdkScreens.top(main.dialogRouter) as AuthorizationFragment)
        ReaderServerRule.await("the sign-in again") { services.primaryService?.isRegisteredUser == true }
    }

    private fun signIn(fragment: AuthorizationFragment) = fragment.authorizationForm.run {
        authorizationUserName.editText!!.setText("reader@localhost")
        authorizationPassword.editText!!.setText("reader")
        authorizationBtnAuthorize.performClick()
    }
}

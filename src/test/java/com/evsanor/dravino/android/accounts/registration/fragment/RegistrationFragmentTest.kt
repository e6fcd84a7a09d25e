/*
 * Activates the device against ReaderServerRule's server, opens the registration form on Main's
 * dialog router with null and -1, fills it and submits it. Success is read from the service
 * manager: the test polls until some service is a registered user, then requires exactly one, with
 * the typed e-mail as its user name. The type helper lets the same steps work whether a field is a
 * Material TextInputLayout or a plain TextView.
 */
package com.evsanor.dravino.android.accounts.registration.fragment

import android.view.View
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign up: Main's OpenSignUp (NavigationController.openRegistration) opens the in-app
 * form; a filled form creates the account at the reader stand-in (register-account) and signs the
 * new reader in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.accounts.registration.fragment.RegistrationFragmentTest"])
class RegistrationFragmentTest {

    @get:Rule
    val server = ReaderServerRule()

    /**
     * A TextInputLayout is written through its inner EditText, because the layout itself is not a
     * TextView; a missing id or any other view type fails the test, naming the id and the view
     * found.
     */
    private fun type(form: View, id: Int, text: String) {
        when (val field = form.findViewById<View>(id)) {
            is TextInputLayout -> field.editText!!.setText(text)
            is TextView -> field.text = text
            else -> throw AssertionError("no text field $id: $field")
        }
    }

    @Test
    fun aFilledFormCreatesTheAccountAndSignsItIn() {
        val main = SdkScreens.startMain(server)
        SdkScreens.navigation.openRegistration(main.dialogRouter, null, -1)
        val form = (SdkScreens.top(main.dialogRouter) as RegistrationFragment).requireView()
        type(form, R.id.user_first_name, "Nora")
        type(form, R.id.user_last_name, "Nueva")
        type(form, R.id.user_email, "nora@reader.example")
        type(form, R.id.user_pwd, "nora-pass")
        // The confirmation field is filled only when the layout has it, so the test holds for
        // forms with and without it.
        form.findViewById<View?>(R.id.user_confrim_pwd)?.let { type(form, R.id.user_confrim_pwd, "nora-pass") }

        form.findViewById<View>(R.id.create_account_process_button).performClick()
        val services = ServiceLocator.getInstance().serviceManager
        ReaderServerRule.await("the new account's sign-in") { services.services.any { it.isRegisteredUser } }

        // single also fails when more than one service is registered, so exactly one signed-in
        // account may result.
        assertEquals("nora@reader.example", services.services.single { it.isRegisteredUser }.userName)
    }
}

package com.evsanor.dravino.android.accounts.authorization.fragments

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign in: Main's OpenSignIn (and More, and the payment flow) open the sign-in form on
 * the dialog router through NavigationController.openAuthorization. An empty form is not sent; a
 * reader's e-mail and password sign the reader in against the reader stand-in (universal-register).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragmentTest"])
class AuthorizationFragmentTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aReaderSignsInAndAnEmptyFormIsNotSent() {
        val main = SdkScreens.startMain(server)
        SdkScreens.navigation.openAuthorization(main.dialogRouter, 1)
        val fragment = SdkScreens.top(main.dialogRouter) as AuthorizationFragment
        val form = fragment.authorizationForm

        form.authorizationBtnAuthorize.performClick()
        SdkScreens.idle()
        assertEquals(main.getString(R.string.error_empty_username), form.authorizationUserName.error)
        assertEquals(main.getString(R.string.error_empty_password), form.authorizationPassword.error)
        assertTrue(form.authorizationUserName.editText!!.hasFocus())

        form.authorizationUserName.editText!!.setText("reader@localhost")
        form.authorizationPassword.editText!!.setText("reader")
        form.authorizationBtnAuthorize.performClick()
        val services = ServiceLocator.getInstance().serviceManager
        ReaderServerRule.await("the sign-in") { services.services.any { it.isRegisteredUser } }

        assertEquals("reader@localhost", services.services.single { it.isRegisteredUser }.userName)
    }
}

package com.evsanor.dravino.android.oem.authentication.socialsignin

import android.net.Uri
import android.webkit.WebView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.core.net.ExternalSystemsService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Social sign-in: when the service's client config names one primary sign-in provider,
 * the SDK's sign-in route opens SocialSignInFragment, which opens that provider's page
 * (ExternalAuth/RequestAuthorization, with a request key from the reader stand-in) in the OAuth
 * dialog. When the page returns to app:auth_finish, the key signs the device in (register-by-key).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.authentication.socialsignin.SocialSignInFragmentTest"])
class SocialSignInFragmentTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theProvidersPageSignsTheReaderIn() {
        val main = SdkScreens.startMain(server)
        val config = ServiceLocator.getInstance().clientConfigRepository.get()
        ReaderServerRule.await("the client config") { config.value != null }
        val signIn = JsonParser.parseString("""{"signIn":{"externalSystems":[{"name":"guardian","isPrimary":true}]}}""")
        config.onNext(config.value!!.deepCopy().asJsonObject.apply { add("ui", signIn) })

        SdkScreens.navigation.openAuthorization(main.dialogRouter, 1)
        SdkScreens.top(main.dialogRouter) as SocialSignInFragment
        fun oauth() = ShadowDialog.getShownDialogs().filterIsInstance<OAuthAuthorizationDialog>().lastOrNull()
        ReaderServerRule.await("the provider's page") { oauth() != null }
        val web = oauth()!!.findViewById<WebView>(R.id.web_view)
        val page = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertTrue(page.path!!.endsWith("ExternalAuth/RequestAuthorization"))
        assertEquals("guardian", page.getQueryParameter("provider"))
        assertEquals("app:auth_finish", page.getQueryParameter("returnUrl"))

        // What the provider's page does at the service: the reader signs in there under the page's key
        val key = page.getQueryParameter("key")!!
        val services = ServiceLocator.getInstance().serviceManager
        ExternalSystemsService.authorizeExtAuth(services.primaryService, "reader@localhost", "guardian", key).blockingGet()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "app:auth_finish?isUserNew=False")
        ReaderServerRule.await("the sign-in") { services.services.any { it.isRegisteredUser } }

        assertEquals("reader@localhost", services.services.single { it.isRegisteredUser }.userName)
    }
}

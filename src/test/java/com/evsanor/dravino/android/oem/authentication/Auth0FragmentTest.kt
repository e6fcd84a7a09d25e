package com.evsanor.dravino.android.oem.authentication

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.auth0.android.provider.AuthenticationActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Auth0 login: with an Auth0 client configured (oemParams.auth0*), the SDK's sign-in
 * route opens Auth0Fragment, which sends the reader to the Auth0 tenant's universal login in the
 * browser (Auth0's WebAuthProvider). The tenant itself is outside and not served.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [SdkScreens.SANDBOX])
class Auth0FragmentTest {

    @Test
    fun signInOpensTheTenantsLoginPageInTheBrowser() {
        val main = SdkScreens.startMain()
        val app = RuntimeEnvironment.getApplication()
        // A phone has a browser: Auth0 opens its page only when one can show it
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
        val params = ServiceLocator.getInstance().appConfiguration.oemParams
        params.auth0ClientId = "reader-app"
        params.auth0Domain = "tenant.example.com"
        try {
            SdkScreens.navigation.openAuthorization(main.dialogRouter, 1)
            SdkScreens.top(main.dialogRouter) as Auth0Fragment

            val started = shadowOf(app).nextStartedActivity
            assertEquals(AuthenticationActivity::class.java.name, started.component!!.className)
            val page = started.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
            assertEquals("tenant.example.com", page.host)
            assertEquals("/authorize", page.path)
            assertEquals("reader-app", page.getQueryParameter("client_id"))
            assertEquals("openid profile email", page.getQueryParameter("scope"))
            assertEquals(main.getString(R.string.scheme) + "://tenant.example.com/android/" + app.packageName + "/callback",
                page.getQueryParameter("redirect_uri"))
        } finally {
            params.auth0ClientId = ""
            params.auth0Domain = ""
        }
    }
}

/*
 * Checks, under Robolectric with the plain Application class, how SessionManager writes a
 * signed-in user to the private preferences file named by R.string.preference_local_key, and how
 * its getters read those keys back. Each test builds a SessionManager on the application context
 * and reads the raw preferences through store(), so it can check key names and value types as well
 * as the getters. The last test goes on through MainActivity's Flutter engine: it sends a method
 * call on the legacy session channel as Dart would, and compares the map that comes back with what
 * SessionManager saved.
 */
package com.zenritec.etapp.view.session

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.zenritec.etapp.R
import com.zenritec.etapp.data.data.models.Subscription
import com.zenritec.etapp.data.data.models.realm.IdentityComplete
import com.zenritec.etapp.data.data.models.realm.UserInfoSubs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import co.minotix.eltiempo.MainActivity
import co.minotix.eltiempo.testing.ChannelReply
import io.flutter.plugin.common.MethodCall
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Opens the same private file SessionManager writes, so the asserts can read keys with typed
     * getters such as getLong and getBoolean instead of relying only on the manager's own getters.
     */
    private fun store() =
        context.getSharedPreferences(context.getString(R.string.preference_local_key), Context.MODE_PRIVATE)

    /**
     * Builds a fully filled user in which only the subscription varies, so a subscribed save can
     * be compared with one whose subscription is null.
     */
    private fun user(subscription: Subscription?) = UserInfoSubs(
        IdentityComplete(
            id = "1", firstName = "Ana", lastName = "Ruiz", username = "aruiz", email = "ana@example.com",
            status = "active", uid = "u-1", registerDate = 1700000000L, subdomain = "sub",
            jwtToken = "jwt", accessToken = "tok", subscription = subscription, cookiePolicy = true
        )
    )

    @Test
    fun savedUserIsStoredUnderTheKeysTheSessionReaderUses() {
        val manager = SessionManager(context)

        assertTrue(manager.saveInfoUser(user(Subscription("Impreso", "digital", true))))

        val prefs = store()
        assertEquals("Ana", prefs.getString("firstName", null))
        // Stored key names differ from the model's fields: accessToken is kept under access_token
        // and jwtToken under refreshToken.
        assertEquals("tok", prefs.getString("access_token", null))
        assertEquals("jwt", prefs.getString("refreshToken", null))
        assertEquals(1700000000L, prefs.getLong("registerDate", 0))
        assertTrue(prefs.getBoolean("subscription", false))
        assertTrue(prefs.getBoolean("cookie_policy", false))
        // getTypeSuscription returns the second Subscription argument, "digital" here, read back
        // from the stored keys.
        assertEquals("digital", manager.getTypeSuscription())
        assertTrue(manager.getSubPiano())
    }

    @Test
    fun userWithoutSubscriptionResetsTheSubscriptionKeys() {
        val manager = SessionManager(context)
        manager.saveInfoUser(user(Subscription("Impreso", "digital", true)))

        manager.saveInfoUser(user(null))

        // The defaults are chosen so a missing key fails: getBoolean defaults to true and
        // getString to null. Saving a user without a subscription must therefore write false and
        // an empty string, not just remove the keys.
        assertFalse(store().getBoolean("subscription", true))
        assertEquals("", store().getString("publicacion", null))
    }

    @Test
    fun quotedNullOrUndefinedNameCountsAsLoggedOut() {
        val manager = SessionManager(context)

        // A quoted real name counts as logged in. The quoted text "null" and the bare text
        // undefined both count as logged out.
        manager.saveIsLoggedIn("\"jdoe\"")
        assertTrue(manager.isLoggedIn())
        manager.saveIsLoggedIn("\"null\"")
        assertFalse(manager.isLoggedIn())
        manager.saveIsLoggedIn("undefined")
        assertFalse(manager.isLoggedIn())
    }

    @Test
    fun clearingTheSubscriptionKeepsTheProfile() {
        val manager = SessionManager(context)
        manager.saveInfoUser(user(Subscription("Impreso", "digital", true)))

        // Empties the access token and the subscription flag, while profile keys such as firstName
        // stay stored.
        manager.getClearTypeSub()

        assertEquals("", manager.getAccessTokenUser())
        assertFalse(manager.getSubPiano())
        assertEquals("Ana", store().getString("firstName", null))
    }

    @Test
    fun ssoSessionStoredAsTextReadsAsNotSavedAndIsKept() {
        val manager = SessionManager(context)
        manager.setSSOSesion("{\"token\":\"x\"}")

        // The JSON text is stored verbatim under sso_session, yet isSaveInfoUser still reports
        // false, so that flag does not follow from this key alone.
        assertFalse(manager.isSaveInfoUser())
        assertEquals("{\"token\":\"x\"}", store().getString("sso_session", null))
    }

    @Test
    fun theLegacySessionChannelHandsTheStoredSessionToDart() {
        val manager = SessionManager(context)
        manager.saveInfoUser(user(Subscription("Impreso", "digital", true)))
        // A plain, unquoted name, so the flags map below reports isLoggedIn as true.
        manager.saveIsLoggedIn("ana")

        // Dart asks MainActivity's channel for the old app's session.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val reply = ChannelReply()
        // Delivers the call as if it came from Dart on the named channel. The test reads
        // reply.value right after, so the handler has to answer within this call.
        main.flutterEngine!!.dartExecutor.dispatchFromDart(
            "com.zenritec.app/legacy_session", MethodCall("getLegacySession", null), reply)

        val session = reply.value as Map<*, *>
        // The tokens map carries the two stored token values: tok under accessToken and jwt under
        // refreshToken.
        assertEquals(mapOf("accessToken" to "tok", "refreshToken" to "jwt"), session["tokens"])
        assertEquals(mapOf("isLoggedIn" to true, "subscriptionActive" to true, "cookiePolicy" to true), session["flags"])
        assertEquals("Ana", (session["profile"] as Map<*, *>)["firstName"])
    }
}

/*
 * Drives the welredor_sdk method channel from the Java side as if Dart had sent each call, through
 * the Flutter engine of a Robolectric-built MainActivity. Every call goes through call, which
 * wraps the method and arguments in a MethodCall, dispatches it on the engine's Dart executor and
 * returns the ChannelReply holding the value, error code or not-implemented answer. The single
 * test checks the order the plugin requires: trackPageView is refused until initialize succeeds
 * with both ids.
 */
package com.welredor.android

import android.app.Application
import co.minotix.eltiempo.MainActivity
import co.minotix.eltiempo.testing.ChannelReply
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The "welredor_sdk" channel as the Flutter side calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelredorPluginTest {
    // MainActivity.configureFlutterEngine adds the plugin to the engine that Dart talks to.
    private val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!

    /**
     * The reply is read as soon as dispatchFromDart returns, with no looper idling in between.
     */
    private fun call(method: String, arguments: Any? = null): ChannelReply {
        val reply = ChannelReply()
        engine.dartExecutor.dispatchFromDart("welredor_sdk", MethodCall(method, arguments), reply)
        return reply
    }

    @Test
    fun pageViewsAreTrackedOnlyAfterAValidInitialize() {
        val page = mapOf("title" to "Portada", "url" to "https://example.com/portada")
        assertEquals("NOT_INITIALIZED", call("trackPageView", page).errorCode)
        // Both keys are present but neither parses as a UUID, which gives INVALID_UUID; the next
        // line drops workspaceId and gets INVALID_ARGUMENTS, so the presence check and the format
        // check give distinct codes.
        assertEquals("INVALID_UUID", call("initialize", mapOf("apiKey" to "x", "workspaceId" to "y")).errorCode)
        assertEquals("INVALID_ARGUMENTS", call("initialize", mapOf("apiKey" to "x")).errorCode)

        val ids = mapOf(
            "apiKey" to "00000000-0000-0000-0000-000000000002",
            "workspaceId" to "00000000-0000-0000-0000-000000000001"
        )
        assertEquals("Welredor SDK Initialized", call("initialize", ids).value)
        // Even after a successful initialize, a page map without url is refused with
        // INVALID_ARGUMENTS, while the full map is tracked.
        assertEquals("INVALID_ARGUMENTS", call("trackPageView", mapOf("title" to "Portada")).errorCode)
        assertEquals("Page view tracked", call("trackPageView", page).value)
        // A method the plugin does not handle comes back as not implemented rather than as an
        // error code.
        assertTrue(call("audiences").notImplemented)
    }
}

package com.evsanor.dravino.android.core.analytics

import com.google.android.gms.common.GoogleApiAvailabilityLight
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's events reach the host's Firebase Analytics next to the other trackers. An app
 * without Firebase set up (as here) must not stop the trackers after it: AnalyticsService calls them
 * in turn and one that throws ends the round.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseAnalyticsTrackerTest {

    private class Recorder : AnalyticsTracker {
        val events = mutableListOf<String>()
        override fun sign_up(method: String) { events += "sign_up:$method" }
        override fun ecommerce_purchase(value: Double, currency: String) { events += "purchase:$value $currency" }
        override fun screen_auth_sign_up() { events += "screen_auth_sign_up" }
    }

    @Test
    fun eventsStillReachTheTrackersAfterIt() {
        // Play Services reads the app's gms version once a process and keeps it; Firebase Analytics reads it on its
        // own thread, which may run after this test's app is gone: read it while the app stands.
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication())
        val recorder = Recorder()
        val service = AnalyticsService(linkedSetOf(FirebaseAnalyticsTracker(RuntimeEnvironment.getApplication()), recorder))

        service.sign_up("email")
        service.ecommerce_purchase(4.99, "EUR")
        service.screen_auth_sign_up()

        assertEquals(listOf("sign_up:email", "purchase:4.99 EUR", "screen_auth_sign_up"), recorder.events)
    }
}

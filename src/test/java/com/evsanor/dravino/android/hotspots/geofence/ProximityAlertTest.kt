package com.evsanor.dravino.android.hotspots.geofence

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLocationManager
import java.time.Duration

/**
 * Geofence proximity alerts. Once the SDK has started with location granted, the reader's first fix makes the
 * geofence scanner ask the backend for the sponsored hotspots around and register a proximity alert for each; entering
 * one fires ProximityAlertBroadcastReceiver, which (10 s later, the reader still inside) opens the venue's access.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.hotspots.geofence.ProximityAlertTest"],
    shadows = [ProximityAlertTest.ShadowAlerts::class])
class ProximityAlertTest {

    /** The platform's LocationManager keeps proximity alerts in the system server: here they are kept in a list. */
    @Implements(LocationManager::class)
    class ShadowAlerts : ShadowLocationManager() {
        val alerts = mutableMapOf<PendingIntent, DoubleArray>()

        @Implementation
        protected fun addProximityAlert(lat: Double, lng: Double, radius: Float, expiration: Long, intent: PendingIntent) {
            alerts[intent] = doubleArrayOf(lat, lng, radius.toDouble())
        }

        @Implementation
        protected fun removeProximityAlert(intent: PendingIntent) {
            alerts.remove(intent)
        }
    }

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun enteringASponsoredHotspotsGeofenceOpensItsAccess() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION, true)
        val locations = Shadow.extract<ShadowAlerts>(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        server.startReader()

        val cafe = Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.4154; longitude = -3.6846; time = System.currentTimeMillis() }
        locations.simulateLocation(cafe)
        ReaderServerRule.await("the proximity alerts") { locations.alerts.size == 2 }
        val (alert, place) = locations.alerts.entries.first { it.value[0] == 40.4153 }
        assertEquals(150.0, place[2], 0.0)

        alert.send(app, 0, Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        locations.simulateLocation(cafe)
        val hotzone = ServiceLocator.getInstance().hotzoneController
        ReaderServerRule.await("the venue's access") { hotzone.lastStatus.status == StatusItem.StatusValue.ACTIVE }
        assertEquals("Café del Parque", hotzone.lastStatus.title)
    }
}

/*
 * Drives the hotspot search end to end under Robolectric. The device gets location support, an
 * enabled GPS provider and a fixed position, the reader is started and the Main activity is set
 * up. Granting fine location through onRequestPermissionsResult shows a dialog. The test then
 * polls the hotzone controller from ServiceLocator until its last status is ACTIVE with the
 * venue's title. Finally it waits until that same dialog is no longer showing.
 */
package com.evsanor.dravino.android.core.hotzone

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The reader, at Café del Parque, allows location: Main searches for hotspots ("Searching"), the
 * geofence scanner finds the reader inside the venue's zone, the status request opens sponsored reading and the
 * search dialog closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.core.hotzone.HotspotSearchTest"])
class HotspotSearchTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun allowingLocationAtAHotspotOpensSponsoredReading() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION, true)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // This fixed GPS fix is the location the geofence scanner sees once the search starts.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.4153; longitude = -3.6845 })
        server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        MainScreen.settle()

        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        // The permission is granted on the shadow before the callback runs, so checks made inside
        // the callback agree with the grant array passed to it.
        shadowOf(app).grantPermissions(fine)
        main.onRequestPermissionsResult(125, arrayOf(fine), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The dialog is captured right after the callback, and the last await waits on this same
        // instance to close.
        val searching = ShadowDialog.getLatestDialog()
        assertTrue(searching.isShowing)

        val hotzone = ServiceLocator.getInstance().hotzoneController
        // The status must be ACTIVE before the title is read, so the title check runs against the
        // status that opened sponsored reading.
        MainScreen.await("sponsored reading", main.window.decorView) { hotzone.lastStatus.status == StatusItem.StatusValue.ACTIVE }
        assertEquals("Café del Parque", hotzone.lastStatus.title)
        MainScreen.await("the search's end", main.window.decorView) { !searching.isShowing }
    }
}

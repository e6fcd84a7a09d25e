/*
 * Puts one access point in the shadow Wi-Fi scan results without joining it, starts the reader and
 * polls the hotzone controller from ServiceLocator. Each pass calls getStateSync(false) and stops
 * once the last status is ACTIVE. At most 50 passes run, about 100 ms apart (roughly five
 * seconds), before the venue title is asserted.
 */
package com.evsanor.dravino.android.core.hotzone

import android.Manifest
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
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

/**
 * A sponsored hotspot's Wi-Fi in the phone's scan, not joined: once the server has enabled hotzones,
 * the status requests send the scanned MACs that the bloom filter lets through, and sponsored reading opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.core.hotzone.HotspotWifiScanTest"])
class HotspotWifiScanTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aSponsoredHotspotInTheWifiScanOpensSponsoredReading() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted up front, since Android returns Wi-Fi scan results
        // only to apps holding location permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val seen = ScanResult().apply { BSSID = "02:1a:11:f0:00:01"; SSID = "Parque" }
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(seen))
        server.startReader()

        val hotzone = ServiceLocator.getInstance().hotzoneController
        // The loop ends without failing if ACTIVE never comes, and the title assertion below then
        // reports the failure.
        for (i in 0 until 50) {
            hotzone.getStateSync(false)
            if (hotzone.lastStatus.status == StatusItem.StatusValue.ACTIVE) break
            Thread.sleep(100)
        }
        assertEquals("Café del Parque", hotzone.lastStatus.title)
    }
}

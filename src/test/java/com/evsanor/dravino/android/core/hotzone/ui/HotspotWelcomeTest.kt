package com.evsanor.dravino.android.core.hotzone.ui

import android.net.wifi.WifiManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo

/**
 * On a sponsored hotspot's Wi-Fi the backend opens the venue's access with its notification on; the main
 * screen's hotzone observer then shows the welcome (the app's use_native_hotspot_dialog picks the native
 * HotspotWelcomeFragment, opened through the navigation controller) with the venue's welcome texts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeTest"])
class HotspotWelcomeTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aSponsoredHotspotsWifiShowsItsWelcome() {
        val app = RuntimeEnvironment.getApplication()
        val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setBSSID("02:1a:11:f0:00:01") }
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        server.startReader()

        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView

        MainScreen.await("the welcome", root) { findWelcome(main) != null }
        val welcome = findWelcome(main)!!.requireView()
        MainScreen.text(welcome, "Welcome to Café del Parque")
        MainScreen.text(welcome, "Lectura patrocinada por el Café del Parque")
    }

    /** The welcome, shown in the dialog router (a fragment of the main screen's fragments). */
    private fun findWelcome(main: Main): HotspotWelcomeFragment? {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(main.supportFragmentManager).filterIsInstance<HotspotWelcomeFragment>().firstOrNull { it.view != null }
    }
}

package com.evsanor.dravino.android.ui

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.media.MediaBrowserServiceCompat
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.radio.v2.service.RadioService
import com.evsanor.dravino.android.radio.v2.ui.RadioPlaybackTest
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/**
 * Listen: the order screen's Listen opens the radio for the issue picked in its calendar, which plays
 * that issue's stories.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.ui.OrderListenJobTest"])
class OrderListenJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun listenPlaysThePickedIssue() {
        var played: String? = null
        ShadowMediaPlayer.setMediaInfoProvider { played = ReflectionHelpers.getField(it, "dataSource"); ShadowMediaPlayer.MediaInfo(30_000, 0) }
        server.startReader()
        val app = RuntimeEnvironment.getApplication()
        RadioPlaybackTest().routeControllersToSessions(app)
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        val service = Robolectric.buildService(RadioService::class.java, bind).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioService::class.java), service.onBind(bind))
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.openOrder(main, "Diario del Valle")
        MainScreen.tap(root, "14")

        MainScreen.waitFor(root, "Listen", View::class.java) { it.id == R.id.toolbar_listen }.performClick()
        MainScreen.await("the 14 December issue's first story playing", root) {
            played == "http://localhost:8080/content/audio?article=10012026121400000000000001_1_1"
        }
    }
}

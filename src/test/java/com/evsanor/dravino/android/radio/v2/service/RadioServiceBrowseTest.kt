/*
 * Builds a RadioService by hand and registers its binder with the shadow application, so that
 * binding to that component receives it. It then asks RadioModule for its service connection and
 * checks that the connection comes up. Subscribing to the browsable root must return three
 * browsable folders in a fixed order.
 */
package com.evsanor.dravino.android.radio.v2.service

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.radio.v2.di.RadioModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The radio's media browser. The connection the radio screen is given (RadioModule)
 * binds RadioService, and a browser client gets the root folders: my library, top publications,
 * top stories.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di"])
class RadioServiceBrowseTest {

    @Test
    fun theRadioConnectionBindsTheServiceAndBrowsesItsRoot() {
        val app = RuntimeEnvironment.getApplication()
        // Guarded because WorkManager throws on a second initialization. The inline executor runs
        // queued work on the calling thread.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        DraviNoOem.init(app)
        // Robolectric binds a service only through the binder the service itself hands out
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        val service = Robolectric.buildService(RadioService::class.java, bind).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, RadioService::class.java), service.onBind(bind))

        val connection = RadioModule().providesRadioServiceConnection(app)
        // Connection callbacks arrive on the main looper, so it is drained before isConnected is
        // read.
        idle()
        assertEquals(true, connection.isConnected.value)

        var children: List<MediaBrowserCompat.MediaItem>? = null
        connection.subscribe(UAMP_BROWSABLE_ROOT, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, items: MutableList<MediaBrowserCompat.MediaItem>) {
                children = items
            }
        })
        // Waits up to about five seconds (50 tries of 100 ms), draining the looper each time so
        // the subscription callback can be delivered. On a timeout, children stays null and the !!
        // below throws.
        for (i in 0 until 50) { if (children != null) break; Thread.sleep(100); idle() }

        assertEquals(listOf("id_my_library", "id_top_publications", "id_top_stories"), children!!.map { it.mediaId })
        assertTrue(children!!.all { it.isBrowsable })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

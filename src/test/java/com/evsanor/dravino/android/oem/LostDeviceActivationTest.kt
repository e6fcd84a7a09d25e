/*
 * Makes the server forget the device's activation behind the app's back, fires four activation
 * requests at once on their own threads, and counts ServiceAdded events. Exactly one service must
 * be added and the service list must hold one entry. That entry's activation number must differ
 * from the lost one.
 */
package com.evsanor.dravino.android.oem

import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.testing.ReaderServerRule
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * When the server no longer knows the device's own activation, every request then in flight meets the error, and the
 * device is activated again once (each error used to drop and re-register the activation it had just made).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.LostDeviceActivationTest"])
class LostDeviceActivationTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aLostDeviceActivationIsRegisteredAgainOnce() {
        val device = server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val added = AtomicInteger()
        // Subscribed before the unregister, so every ServiceAdded raised by the recovery is
        // counted; it is disposed once the screen has settled.
        val counting = RxBus.getDefault().observerFor(ServiceAdded::class.java).subscribe { added.incrementAndGet() }

        (URL(server.baseUrl).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            // Posted straight to the server, so the app still holds the activation the server has
            // just dropped.
            outputStream.use { it.write("<nd><request type='unregister'><authentication><activation-number>${device.activationNumber}</activation-number></authentication></request></nd>".toByteArray()) }
            assertEquals(200, responseCode)
        }
        (1..4).map { Thread { runCatching { ServiceLocator.getInstance().deviceAuthorizationManager.getActivations(device) } }.apply { start() } }
            .forEach { it.join(30_000) }
        val services = ServiceLocator.getInstance().serviceManager
        // The primary service must carry an activation number that is neither missing nor the lost
        // one.
        ReaderServerRule.await("the new activation") { services.primaryService?.activationNumber.let { it != null && it != device.activationNumber } }
        MainScreen.settle(50, main.window.decorView)
        counting.dispose()

        // Four failing requests, one re-registration.
        assertEquals(1, added.get())
        assertEquals(1, services.services.size)
        assertNotEquals(device.activationNumber, services.primaryService!!.activationNumber)
    }
}

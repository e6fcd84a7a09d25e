package com.evsanor.dravino.android.core.hotzone

import android.os.Looper
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.Callback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sponsored venue access. A JWT token (a `jwt` link, or the host's Account.authorize) goes
 * to the backend as gifted access; the hotzone controller then asks the hotspot status and reports
 * the venue's access as live until its expiry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.core.hotzone.HotzoneAccessTest"])
class HotzoneAccessTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aJwtTokenOpensTheSponsoredVenueAccess() {
        server.startReader()
        val hotzone = ServiceLocator.getInstance().hotzoneController
        assertFalse(hotzone.isEnabled)

        var authorized: Boolean? = null
        DraviNoOem.instance!!.account.authorize("reader-jwt", object : Callback {
            override fun onComplete(success: Boolean, throwable: Throwable?) { authorized = success }
        })
        for (i in 0 until 300) { if (authorized != null) break; idle() }

        assertEquals(true, authorized)
        assertTrue(hotzone.isEnabled)
        assertEquals(StatusItem.StatusValue.ACTIVE, hotzone.lastStatus.status)
        assertEquals("Local Reader", hotzone.lastStatus.title)
        assertTrue(hotzone.lastStatus.radiantExpiration > System.currentTimeMillis() / 1000)
    }

    private fun idle() { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
}

package com.evsanor.dravino.android.core.analytics

import android.app.Application
import android.content.Intent
import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.common.Params
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A host app passes its own analytics tracker in Params; the SDK registers it beside its own and
 * reports to it what the user does, here the install's first open of the reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di", "com.evsanor.dravino.android.core.analytics.HostTrackerJobTest"])
class HostTrackerJobTest {

    @Test
    fun theHostsTrackerHearsTheFirstOpen() {
        val app: Application = RuntimeEnvironment.getApplication()
        val opens = mutableListOf<String>()
        val hostTracker = object : AnalyticsTracker {
            override fun appFirstOpen() { opens.add("first open") }
        }
        SdkStart.initWorkManager(app)
        DraviNoOem.init(app, Params(trackers = listOf(hostTracker)))

        val main = Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup()
        SdkStart.waitFor(2) { false }
        main.stop()
        Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup()

        assertEquals(listOf("first open"), opens)
    }
}

package com.evsanor.dravino.android.di

import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.oem.DraviNoOem
import android.os.Looper
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.common.callback.ExecuteCallback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * DraviNoOem.init builds the SDK's dependency graph; ServiceLocator, which every screen
 * asks for its services, then hands out the core objects, and DraviNoCore.execute opens oem.Main.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the SDK keeps its graph in statics, and so do Play Services (the manifest
// check below) and WorkManager, which other tests may have touched first. Only the class's own name: Robolectric drops
// a listed name that another listed package covers, and ["...android.di"] alone is other tests' sandbox
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di.ServiceLocatorStartTest"])
class ServiceLocatorStartTest {

    @Test
    fun initBringsUpTheServiceLocatorAndExecuteOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The SDK's Play Services check reads com.google.android.gms.version from the app's manifest
        // ETApplication, a WorkManager Configuration.Provider, does this in the app (DQ sync schedules work)
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        val oem = DraviNoOem.init(app)

        val locator = ServiceLocator.getInstance()
        assertNotNull(locator)
        assertNotNull(locator.serviceManager)
        assertNotNull(locator.generalInfo)
        assertNotNull(locator.navigationController.mainActivity.component)
        assertNotNull(locator.analyticsTracker)
        assertNotNull(oem.catalog)
        assertSame(oem, DraviNoOem.instance)

        // DraviNoCore.execute hands a command to the deep linker; the item opens the SDK's main screen
        val done = CountDownLatch(1)
        var error: Throwable? = Throwable("not completed")
        oem.execute("publications", emptyMap(), object : ExecuteCallback {
            override fun completed(e: Throwable?) { error = e; done.countDown() }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertNull(error)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Main::class.java.name, started.component?.className)
        assertNotNull(started.getParcelableExtra<DeepLinkItem>("openDeeplink"))
    }
}

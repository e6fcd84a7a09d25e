package com.evsanor.dravino.android.reading.nativeflow.adapters

import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.DraviNoOem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app-wide feed provider: with no news feed API configured (this app's setting) it is an empty one. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the factory fills its provider once, when its companion first loads
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.nativeflow.adapters.OnlineFeedDataProviderFactoryTest"])
class OnlineFeedDataProviderFactoryTest {

    @Test
    fun beforeTheActivationTheProviderIsEmpty() {
        val app = RuntimeEnvironment.getApplication()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        DraviNoOem.init(app)
        assertEquals(AppConfiguration.NewsFeedAPIMode.None, ServiceLocator.getInstance().appConfiguration.oemParams.newsFeedApi)
        assertNull(ServiceLocator.getInstance().service)

        assertTrue(OnlineFeedDataProviderFactory.provider is EmptyDataProvider)
    }
}

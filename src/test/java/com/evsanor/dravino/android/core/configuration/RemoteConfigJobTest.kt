package com.evsanor.dravino.android.core.configuration

import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfigLoaded
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Remote client configuration. Once the SDK's start has activated the app's service, the backend's
 * client parameters (DQ get-config) override the app's own settings: the text scaling step of the reader (10 in
 * the app's resources, 5 at the backend stand-in). The app activates its service online (no local server URL), so no
 * offline (kiosk) service stands in for it and the online paths stay open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di", "com.evsanor.dravino.android.core.configuration.RemoteConfigJobTest"])
class RemoteConfigJobTest {
    @get:Rule val server = ReaderServerRule()

    @Test
    fun theBackendsParametersOverrideTheAppsSettings() {
        val service = server.startReader()
        val settings = ServiceLocator.getInstance().appConfiguration.readingSettings
        assertTrue(SdkStart.waitFor { ServiceLocator.getInstance().appConfigurationOnlineRepository.isOnlineConfigLoaded })
        assertEquals(5, settings.textScalingStep)
        assertFalse(service.isOffline)
        assertFalse(ServiceLocator.getInstance().serviceReachability.isOfflineAvailable)
    }

    @Test
    // A sandbox of its own: the SmartFlow config and its listener are statics of the process.
    @Config(instrumentedPackages = ["com.evsanor.dravino.android.core.configuration.SmartFlowMappingJob"])
    fun aMappedSmartFlowPathAtAnObjectIsSkippedAndTheOthersApply() {
        // the backend maps ui/signIn (an object in its SmartFlow config) and radio/providerId (a string) onto settings
        server.startReader()
        assertTrue(SdkStart.waitFor { ServiceLocator.getInstance().appConfigurationOnlineRepository.isOnlineConfigLoaded })
        assertTrue(SdkStart.waitFor { SmartFlowConfig.getInstance().value != null })

        RxBus.getDefault().postEvent(SmartFlowConfigLoaded())
        // the bus is serialized: an event posted while another thread posts is delivered by that thread, later
        val settings = ServiceLocator.getInstance().appConfiguration.readingSettings
        SdkStart.waitFor { settings.watermarkFormat == "Radio" }
        assertEquals("Radio", settings.watermarkFormat)
    }
}

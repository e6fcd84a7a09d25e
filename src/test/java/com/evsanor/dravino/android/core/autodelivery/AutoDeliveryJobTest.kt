package com.evsanor.dravino.android.core.autodelivery

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/**
 * Auto-delivery. The SDK's start joins DQSyncInitializer to the setting: switching it on (as the More >
 * Auto-delivery screen does) schedules the hourly sync on WorkManager while online; the sync fetches the
 * library's new issues from the backend and downloads them. Switching it off cancels the sync.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di", "com.evsanor.dravino.android.core.autodelivery.AutoDeliveryJobTest"])
class AutoDeliveryJobTest {
    @get:Rule val server = ReaderServerRule()

    @Test
    fun switchingAutoDeliveryOnSchedulesTheSyncThatDownloadsNewIssues() {
        val app = RuntimeEnvironment.getApplication()
        // as on a device, the app runs in its default process (Robolectric leaves the name out, and WorkManager's
        // in-process scheduler runs work only there)
        app.applicationInfo.processName = app.packageName
        val service = server.startReader()
        val work = WorkManager.getInstance(app)
        fun syncWork() = work.getWorkInfosForUniqueWork("sync_work").get().filter { !it.state.isFinished }
        assertEquals(emptyList<WorkInfo>(), syncWork())
        // an issue of a title is sent to the reader's library
        val date = IssueService.getDateFormat().parse("2026-12-14")
        IssueService.requestIssue("1001", date, false, service, null, false)
        // the device is online on a validated network (Robolectric's default network is not validated)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        ServiceLocator.getInstance().userSettings.setAutoDelivery(true, true)

        assertTrue(SdkStart.waitFor { syncWork().isNotEmpty() })
        val sync = syncWork().single()
        assertEquals(TimeUnit.HOURS.toMillis(1), sync.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, sync.constraints.requiredNetworkType)
        val library = ServiceLocator.getInstance().myLibraryCatalog
        // the worker downloads the whole issue (licence, pages, layout, zoomed pages) until it is ready to read
        assertTrue(SdkStart.waitFor(60) { library.findItem("1001", date)?.isReady == true })

        ServiceLocator.getInstance().userSettings.setAutoDelivery(false, true)
        assertTrue(SdkStart.waitFor { syncWork().isEmpty() })
    }
}

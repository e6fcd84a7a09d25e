package co.minotix.eltiempo

import android.app.Application
import app.adapters.NotificationStore
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The shell's FCM service leaves OneSignal's payloads to OneSignal. (What it keeps for the inbox is not tested here:
 * storing logs to Crashlytics, which needs the Firebase set-up of the merged manifest that tests lack.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ETFirebaseMessagingServiceTest {
  private val context: Application = RuntimeEnvironment.getApplication()

  private fun receive(data: Map<String, String>) {
    val service = Robolectric.buildService(ETFirebaseMessagingService::class.java).create().get()
    service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
  }

  @Test
  fun oneSignalPayloadsAreLeftToOneSignal() {
    receive(mapOf("os_notification_id" to "n1", "title" to "Alerta", "body" to "Texto"))
    assertTrue(NotificationStore.drainStoredItems(context).isEmpty())
  }
}

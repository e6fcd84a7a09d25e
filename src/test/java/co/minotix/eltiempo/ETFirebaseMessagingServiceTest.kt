package co.minotix.eltiempo

import android.app.Application
import app.adapters.NotificationStore
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The shell's FCM service: what it keeps for the Flutter inbox and what it leaves to others. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ETFirebaseMessagingServiceTest {
  private val context: Application = RuntimeEnvironment.getApplication()

  private fun receive(data: Map<String, String>) {
    val service = Robolectric.buildService(ETFirebaseMessagingService::class.java).create().get()
    service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
  }

  @Test
  fun aPushIsKeptForTheInboxThatDartDrains() {
    receive(mapOf("title" to "Alerta", "body" to "Lluvias fuertes en Bogota"))
    val items = NotificationStore.drainStoredItems(context)
    assertEquals(listOf("Alerta"), items.map { it["title"] })
    assertEquals("Lluvias fuertes en Bogota", items[0]["body"])
  }

  @Test
  fun oneSignalPayloadsAreLeftToOneSignal() {
    receive(mapOf("os_notification_id" to "n1", "title" to "Alerta", "body" to "Texto"))
    assertTrue(NotificationStore.drainStoredItems(context).isEmpty())
  }
}

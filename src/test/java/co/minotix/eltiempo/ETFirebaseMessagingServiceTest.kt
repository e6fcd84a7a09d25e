/*
 * Feeds RemoteMessages straight into a freshly created ETFirebaseMessagingService, then drains
 * NotificationStore to see what was kept for the Flutter inbox. CleverTap payloads, marked by
 * wzrk_pn, are stored with nt as the title, nm as the body and a capture-provider tag. They also
 * appear as a system notification. Payloads marked by os_notification_id are not stored. The
 * CleverTap tests call ManifestFirebase.start first.
 */
package co.minotix.eltiempo

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import app.adapters.NotificationStore
import co.minotix.eltiempo.testing.ManifestFirebase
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
@Config(application = ETApplication::class)
class ETFirebaseMessagingServiceTest {
  private val context: Application = RuntimeEnvironment.getApplication()

  private fun receive(data: Map<String, String>, id: String = "m1", collapseKey: String? = null) {
    // A new service for each message, created through Robolectric so that onCreate runs before
    // onMessageReceived.
    val service = Robolectric.buildService(ETFirebaseMessagingService::class.java).create().get()
    service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId(id).setCollapseKey(collapseKey).setData(data).build())
  }

  @Test
  fun aCleverTapPushIsKeptForTheInboxThatDartDrainsAndShown() {
    ManifestFirebase.start()
    receive(mapOf("wzrk_pn" to "true", "wzrk_id" to "c7", "wzrk_acct_id" to "YOUR_CLEVERTAP_ACCOUNT_ID", "nt" to "Alerta", "nm" to "Lluvias fuertes en Bogota"))
    // single() also asserts that exactly one item was stored for the push.
    val item = NotificationStore.drainStoredItems(context).single()
    assertEquals("Alerta", item["title"])
    assertEquals("Lluvias fuertes en Bogota", item["body"])
    assertEquals("clevertap", (item["additionalData"] as Map<*, *>)["_captureProvider"])
    // CleverTap draws it in the notification bar too.
    val shown = context.getSystemService(NotificationManager::class.java).activeNotifications.single().notification
    assertEquals("Lluvias fuertes en Bogota", shown.extras.getString(Notification.EXTRA_TEXT))
  }

  @Test
  fun pushesUnderFcmsDefaultCollapseKeyAreAllKept() {
    ManifestFirebase.start()
    // FCM gives a message sent without a collapse key the app's package name as its key
    for (id in listOf("c1", "c2")) {
      // Both messages carry the package name as their collapse key but distinct wzrk_id values, c1
      // and c2. Both titles must come back from the store.
      receive(mapOf("wzrk_pn" to "true", "wzrk_id" to id, "wzrk_acct_id" to "YOUR_CLEVERTAP_ACCOUNT_ID", "nt" to "Alerta $id", "nm" to "Texto"), id, context.packageName)
    }
    // Comparing as a set ignores the order in which the store returns its items.
    assertEquals(setOf("Alerta c1", "Alerta c2"), NotificationStore.drainStoredItems(context).map { it["title"] }.toSet())
  }

  @Test
  fun oneSignalPayloadsAreLeftToOneSignal() {
    receive(mapOf("os_notification_id" to "n1", "title" to "Alerta", "body" to "Texto"))
    // This test does not start Firebase; the store must stay empty after a payload carrying
    // os_notification_id.
    assertTrue(NotificationStore.drainStoredItems(context).isEmpty())
  }
}

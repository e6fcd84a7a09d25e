/*
 * Hands ETNotificationServiceExtension a OneSignal received event built from
 * java.lang.reflect.Proxy objects. Only getContext, getNotification, getAdditionalData and
 * preventDefault answer; every other method returns null. The push's additionalData holds a
 * live_notification object for a countdown, with start and end times in epoch milliseconds. A
 * countdown ending an hour ahead makes the hook call preventDefault and post one notification
 * itself. One that ended at 1,000 ms leaves the default display in place and posts nothing.
 */
package co.minotix.eltiempo

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotificationReceivedEvent
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The OneSignal receive hook: a live election payload becomes the app's own live notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ETApplication::class)
class ETNotificationServiceExtensionTest {
  private val context: Application = RuntimeEnvironment.getApplication()
  private val notifications = context.getSystemService(NotificationManager::class.java)
  /**
   * Set by the event proxy when the hook calls preventDefault; each test instance starts with
   * false.
   */
  private var defaultDisplayPrevented = false

  /** OneSignal's received event for a push with [additionalData]: only what the hook reads answers. */
  private fun receivedEvent(additionalData: JSONObject): INotificationReceivedEvent {
    val notification = proxy<IDisplayableMutableNotification> { if (it == "getAdditionalData") additionalData else null }
    return proxy {
      // The flag is set before the when, and preventDefault then answers null, which fits its void
      // return.
      if (it == "preventDefault") defaultDisplayPrevented = true
      when (it) {
        "getContext" -> context
        "getNotification" -> notification
        else -> null
      }
    }
  }

  /**
   * Creates a dynamic proxy of interface T whose handler ignores the arguments and answers by
   * method name alone.
   */
  private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

  /**
   * endAt is compared with the current time by the hook: 3,600,000 ms ahead is an hour of
   * countdown left, while 1,000 ms is long past.
   */
  private fun countdownPush(event: String, endAt: Long) = JSONObject().put("live_notification", JSONObject()
    .put("key", "election_countdown").put("event", event).put("collapse_id", "conteo-2026")
    .put("startAtMillis", System.currentTimeMillis()).put("endAtMillis", endAt)
    .put("deepLink", "https://www.zenritec.com?path=conteo"))

  @Test
  fun aLiveCountdownPushPostsTheCountdownInsteadOfOneSignalsNotification() {
    // Both tests grant POST_NOTIFICATIONS, so the only difference between them is the end time.
    shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    ETNotificationServiceExtension().onNotificationReceived(receivedEvent(countdownPush("start", System.currentTimeMillis() + 3_600_000L)))

    assertTrue(defaultDisplayPrevented)
    // Exactly one active notification: the hook's own, and not a second copy.
    assertEquals(1, notifications.activeNotifications.size)
  }

  @Test
  fun aCountdownThatAlreadyEndedFallsBackToTheNormalNotification() {
    shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    ETNotificationServiceExtension().onNotificationReceived(receivedEvent(countdownPush("start", 1_000L)))

    assertFalse(defaultDisplayPrevented)
    assertEquals(0, notifications.activeNotifications.size)
  }
}

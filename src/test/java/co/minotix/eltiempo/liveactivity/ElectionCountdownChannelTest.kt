/*
 * Exercises the election countdown over the live_activity channel of a real MainActivity, checking
 * both the native answers and the notifications actually shown. call dispatches a method as if
 * from Dart and returns the ChannelReply, whose value is read as a map. The notification id comes
 * from the start reply and is used to find the countdown among the active notifications before and
 * after it ends.
 */
package co.minotix.eltiempo.liveactivity

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import co.minotix.eltiempo.ETApplication
import co.minotix.eltiempo.MainActivity
import co.minotix.eltiempo.testing.ChannelReply
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The election countdown as Dart drives it through the live_activity channel of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ETApplication::class)
class ElectionCountdownChannelTest {
  private val context: Application = RuntimeEnvironment.getApplication()
  private val notifications = context.getSystemService(NotificationManager::class.java)

  private fun call(activity: MainActivity, method: String, arguments: Any?) = ChannelReply().also {
    activity.flutterEngine!!.dartExecutor.dispatchFromDart("com.zenritec.app/live_activity", MethodCall(method, arguments), it)
  }

  @Test
  fun aCountdownIsPostedUpdatedAndEnded() {
    // The notification permission is granted before the activity is built, so the countdown can be
    // posted.
    shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // An end one hour ahead, 3,600,000 ms, lies well in the future.
    val endAt = System.currentTimeMillis() + 3_600_000L

    val started = call(activity, "startElectionCountdown", mapOf("endAtMillis" to endAt)).value as Map<*, *>
    assertEquals("published", started["status"])
    // The reply echoes the end time as a Long, so it compares equal to endAt.
    assertEquals(endAt, started["endAtMillis"])
    val id = started["notificationId"] as Int
    assertTrue(notifications.activeNotifications.any { it.id == id })

    // Moving the end one minute later, by 60,000 ms, is answered as an update of the running
    // countdown.
    val updated = call(activity, "updateElectionCountdown", mapOf("endAtMillis" to endAt + 60_000L)).value as Map<*, *>
    assertEquals("update", updated["action"])

    assertEquals("ended", (call(activity, "endElectionCountdown", null).value as Map<*, *>)["status"])
    assertFalse(notifications.activeNotifications.any { it.id == id })
  }

  @Test
  fun anEndInThePastIsRefused() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // 1,000 ms after the epoch lies in the past, so the start is refused with a reason.
    val reply = call(activity, "startElectionCountdown", mapOf("endAtMillis" to 1_000L)).value as Map<*, *>
    assertEquals("end_date_must_be_future", reply["reason"])
  }
}

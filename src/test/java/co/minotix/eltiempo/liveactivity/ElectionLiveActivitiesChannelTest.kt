/*
 * Drives the election results, second round and interactive map notifications, the countdown's end
 * alarms and a few helper calls through the live_activity channel of MainActivity. Before each
 * test the notification permission is granted and a fresh MainActivity is built. call dispatches
 * as if from Dart and casts the answer to a map. shown looks for an id taken from such an answer
 * among the active notifications. The countdown test sends its scheduled alarms by hand to step
 * through its end and its removal.
 */
package co.minotix.eltiempo.liveactivity

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import co.minotix.eltiempo.ETApplication
import co.minotix.eltiempo.MainActivity
import co.minotix.eltiempo.testing.ChannelReply
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The election live notifications besides the countdown, as Dart drives them through the live_activity channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ETApplication::class)
class ElectionLiveActivitiesChannelTest {
  private val context: Application = RuntimeEnvironment.getApplication()
  private val notifications = context.getSystemService(NotificationManager::class.java)
  private lateinit var main: MainActivity

  @Before
  fun open() {
    shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  }

  /**
   * Every method used here is expected to answer with a map; any other answer fails the cast.
   */
  private fun call(method: String, arguments: Any? = null) = ChannelReply().also {
    main.flutterEngine!!.dartExecutor.dispatchFromDart("com.zenritec.app/live_activity", MethodCall(method, arguments), it)
  }.value as Map<*, *>

  /**
   * Compares an untyped id by equality, so the Int from a reply matches the notification's id.
   */
  private fun shown(id: Any?) = notifications.activeNotifications.any { it.id == id }

  /**
   * The two sides give their percentages as a number and as a string; both are accepted, and the
   * reply hands them back as strings, 51.2 becoming "51.2".
   */
  private val candidates = mapOf("leftName" to "Candidata A", "leftPercent" to 51.2, "leftImage" to "ivan_cepeda",
    "rightName" to "Candidato B", "rightPercent" to "48.8", "rightImage" to "paloma_valencia",
    "deepLink" to "https://www.zenritec.com?path=resultados")

  @Test
  fun resultsArePostedUpdatedAndEnded() {
    // collapse_id names this results notification, so the update and the later end find it by that
    // key.
    val payload = candidates + mapOf("phaseLabel" to "97", "timeLabel" to "18:40", "summary" to "Boletín 12", "collapse_id" to "r1")
    val started = call("startElectionResults", payload)
    assertEquals("published", started["status"])
    assertEquals("51.2", started["leftPercent"])
    assertTrue(shown(started["notificationId"]))
    // Starting again with the same collapse_id is answered as an update, not a second
    // notification, so one results notification counts as active.
    assertEquals("update", call("updateElectionResults", payload + ("leftPercent" to 52))["action"])
    assertEquals(1, call("getCapabilities")["resultsActiveCount"])

    call("endElectionResults", mapOf("collapse_id" to "r1"))
    assertFalse(shown(started["notificationId"]))
    // A payload with only a left name lacks the other candidate fields and is refused.
    assertEquals("invalid_results_payload", call("startElectionResults", mapOf("leftName" to "A"))["reason"])
  }

  @Test
  fun theSecondRoundIsPostedAndEnded() {
    val started = call("startElectionSecondRound", candidates + ("footerLabel" to "Segunda vuelta"))
    assertEquals("published", started["status"])
    assertTrue(shown(started["notificationId"]))
    assertEquals("ended", call("endElectionSecondRound")["status"])
    assertFalse(shown(started["notificationId"]))
  }

  @Test
  fun theInteractiveMapIsPostedAndEnded() {
    val started = call("startElectionInteractiveMap",
      mapOf("statusLabel" to "Mesas informadas 80%", "ctaLabel" to "Ver mapa", "deepLink" to "https://www.zenritec.com?path=mapa-interactivo"))
    assertEquals("published", started["status"])
    assertTrue(shown(started["notificationId"]))
    assertEquals("ended", call("endElectionInteractiveMap")["status"])
    assertFalse(shown(started["notificationId"]))
  }

  @Test
  fun anEndedCountdownStaysFrozenAWhileAndIsThenRemoved() {
    val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    // The countdown ends a minute from now; its alarms are sent by hand rather than waited for.
    val id = call("startElectionCountdown", mapOf("endAtMillis" to System.currentTimeMillis() + 60_000L))["notificationId"]
    // The end alarm: the countdown is frozen at its end and stays shown.
    alarms.nextScheduledAlarm!!.operation!!.send()
    // Idling the main looper runs whatever the alarm's intent queued before the notification is
    // checked.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(shown(id))
    // The hold alarm, ten minutes later, removes it.
    val hold = alarms.nextScheduledAlarm!!
    // The margin is nine minutes, 540,000 ms, so the check still holds after the time the test
    // itself has taken.
    assertTrue(hold.triggerAtTime - System.currentTimeMillis() > 9 * 60_000L)
    hold.operation!!.send()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(shown(id))
  }

  @Test
  fun theSettingsAndDebugHelpersAnswer() {
    assertEquals("not_required", call("configureOneSignalLiveActivities")["status"])
    assertEquals("opened_settings", call("openPromotedNotificationSettings")["status"])
    assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(main).nextStartedActivity.action)
    // The debug notification gets a fixed id, which shown then finds.
    assertEquals(20269999, call("postDebugVisibilityNotification")["notificationId"])
    assertTrue(shown(20269999))
    // activeCount stays 0 while the debug notification is shown, so that count leaves the debug
    // notification out.
    assertEquals(0, call("getCapabilities")["activeCount"])
  }
}

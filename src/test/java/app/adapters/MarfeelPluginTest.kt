/*
 * Tests the Marfeel plugin through a real Flutter engine's method channel under Robolectric, then
 * checks what reached the CompassTracking singleton. The call helper dispatches a MethodCall as
 * Dart would and pumps the main looper until ChannelReply is answered or the deadline passes. The
 * first test relies on call order: trackScreen before initialize is refused, and after initialize
 * both the account id and the page reach the tracker.
 */
package app.adapters

import android.app.Application
import android.os.Looper
import co.minotix.eltiempo.testing.ChannelReply
import com.marfeel.compass.tracker.CompassTracking
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarfeelPluginTest {
  /**
   * Each test instance builds its own engine with the plugin already registered, so the channel
   * handler exists before the first dispatch.
   */
  private val engine = FlutterEngine(RuntimeEnvironment.getApplication()).also { it.plugins.add(MarfeelPlugin()) }

  private fun call(method: String, arguments: Any? = null): ChannelReply {
    val reply = ChannelReply()
    engine.dartExecutor.dispatchFromDart("com.zenritec.app/marfeel", MethodCall(method, arguments), reply)
    // initialize answers from its worker thread through the main looper.
    val deadline = System.currentTimeMillis() + 5_000
    // The loop ends on an answer or after five seconds; an unanswered reply is returned as it is,
    // so the assertion on its value fails instead of the test hanging.
    while (!reply.answered && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return reply
  }

  @Test
  fun trackingNeedsInitializeAndThenReachesTheTracker() {
    // Before initialize the plugin answers with the error code not_initialized, not with a value.
    assertEquals("not_initialized", call("trackScreen", mapOf("screen_name" to "Home")).errorCode)

    assertEquals(true, call("initialize", mapOf("marfeel_id" to "ACC1")).value)
    assertEquals("ACC1", CompassTracking.getInstance().accountId)

    // The screen name is trimmed before use: "  Home " yields the reply text ending in "Home" and
    // the tracker page "screen:Home".
    assertEquals("Pantalla registrada: Home", call("trackScreen", mapOf("screen_name" to "  Home ")).value)
    assertEquals("screen:Home", CompassTracking.getInstance().currentPage)
  }

  @Test
  fun aConversionNeedsAnIdAndAValue() {
    call("initialize", mapOf("marfeel_id" to "ACC1"))
    // A conversion without a value still gets a success reply: a map whose reason is missing_value
    // and whose conversion_attempted is false.
    val missing = call("trackConversion", mapOf("id" to "T1")).value as Map<*, *>
    assertEquals("missing_value", missing["reason"])
    assertEquals(false, missing["conversion_attempted"])

    val sent = call("trackConversion", mapOf("id" to "T1", "value" to 12.5)).value as Map<*, *>
    assertEquals(true, sent["ok"])
    // Matches on a prefix of the tracker's sent record, so only the id T1 and the value 12.5 have
    // to appear in that order.
    assertTrue(CompassTracking.getInstance().sent.any { it.startsWith("conversion subscribe T1 12.5") })
  }
}

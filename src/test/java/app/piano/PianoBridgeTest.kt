/*
 * Calls PianoBridge directly with hand-built MethodCalls, without dispatching through an engine,
 * and checks the side effects. The first test reads the shared preferences that initialize writes.
 * It checks that the AID is saved trimmed together with the environment flag, and that a blank AID
 * leaves the saved one unchanged. The second test captures the calls the bridge sends on a
 * MethodChannel through the engine's Dart receiver and checks which event method each experience
 * request produces.
 */
package app.piano

import android.app.Application
import org.robolectric.RuntimeEnvironment
import co.minotix.eltiempo.testing.ChannelReply
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PianoBridgeTest {
  private val context: Application = RuntimeEnvironment.getApplication()

  @Test
  fun aGoodAidIsSavedAndAnEmptyOneNeverOverwritesIt() {
    val ok = ChannelReply()
    // The AID " AID1 " is stored trimmed as "AID1", and the boolean pianoEnvironmentProd is stored
    // as it was given.
    PianoBridge().initialize(context, MethodCall("PIANO_INIT", mapOf("pianoAid" to " AID1 ", "pianoEnvironmentProd" to true)), ok)
    assertEquals(true, ok.value)
    // Mode 0 is Context.MODE_PRIVATE; this is the same preferences file that the bridge writes.
    val prefs = context.getSharedPreferences("piano_sdk_preferences", 0)
    assertEquals("AID1", prefs.getString("pianoAid", null))
    assertEquals(true, prefs.getBoolean("pianoEnvironmentProd", false))

    // The empty AID fails; the saved settings are restored, so the Composer in use still answers.
    val empty = ChannelReply()
    PianoBridge().initialize(context, MethodCall("PIANO_INIT", mapOf("pianoAid" to " ")), empty)
    assertEquals(true, empty.value)
    assertEquals("AID1", prefs.getString("pianoAid", null))
  }

  @Test
  fun anExperienceRequestSendsItsEventsToDart() {
    val engine = FlutterEngine(context)
    val channel = MethodChannel(engine.dartExecutor.binaryMessenger, "PIANO_CHANNEL")
    val sent = mutableListOf<String>()
    // Calls the bridge sends on the channel arrive here instead of in Dart, and only their method
    // names are recorded.
    engine.dartExecutor.setDartReceiver { _, call, _ -> sent += call.method }
    PianoBridge().executeExperience(
      context,
      MethodCall("PIANO_EXECUTING_EXPERIENCES", mapOf("pianoAid" to "AID2", "requestUrl" to "https://example.org/a")),
      channel,
    )
    assertEquals(listOf("PIANO_EXPERIENCE_EXECUTE"), sent)

    // Cleared so that the next assertion sees only the events of the request with no arguments.
    sent.clear()
    PianoBridge().executeExperience(context, MethodCall("PIANO_EXECUTING_EXPERIENCES", emptyMap<String, Any>()), channel)
    // No AID from Dart: the last saved settings are reused, and a request with no page fails in Composer.
    assertEquals(listOf("PIANO_EVENT_EXCEPTION"), sent)
  }
}

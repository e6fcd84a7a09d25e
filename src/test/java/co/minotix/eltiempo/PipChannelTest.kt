/*
 * Builds MainActivity and sends launchPipActivity on the pip channel, then checks that
 * VideoPlayerActivity is started with the start position as an extra. It builds that player from
 * the captured intent, sends closePipActivity and checks that the player is finishing. A Dart
 * receiver records every channel call the app sends back. After the player is destroyed, one of
 * those calls must be pipClosed with closed_from_flutter in its arguments.
 */
package co.minotix.eltiempo

import android.os.Looper
import co.minotix.eltiempo.testing.ChannelReply
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Picture-in-picture video as Dart drives it through the com.zenritec/pip channel of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ETApplication::class)
class PipChannelTest {

  @Test
  fun dartOpensThePlayerClosesItAndHearsWhy() {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val dart = main.flutterEngine!!.dartExecutor
    val toDart = mutableListOf<String>()
    // Each outgoing call is recorded as "channel method arguments" text, so the final check can
    // match on substrings.
    dart.setDartReceiver { channel, call, _ -> toDart += "$channel ${call.method} ${call.arguments}" }

    val launched = ChannelReply()
    dart.dispatchFromDart("com.zenritec/pip",
      MethodCall("launchPipActivity", mapOf("videoUrl" to "https://video.example/clip.mp4", "startPosition" to 12)), launched)
    assertEquals(true, launched.value)
    val started = shadowOf(main).nextStartedActivity
    assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
    // startPosition 12 from Dart arrives as the int extra start_position.
    assertEquals(12, started.getIntExtra("start_position", 0))
    // Robolectric does not bring up the started activity by itself, so the player is built from
    // the captured intent.
    val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup()

    dart.dispatchFromDart("com.zenritec/pip", MethodCall("closePipActivity", null), ChannelReply())
    // The close is handled through the main looper, so idling is needed before isFinishing turns
    // true.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(player.get().isFinishing)
    // Running the rest of the player's lifecycle and idling lets it report its closing to Dart.
    player.pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
    // The recorded list is the failure message, so a mismatch shows everything that was sent.
    assertTrue(toDart.toString(), toDart.any { it.startsWith("com.zenritec/pip pipClosed") && "closed_from_flutter" in it })
  }
}

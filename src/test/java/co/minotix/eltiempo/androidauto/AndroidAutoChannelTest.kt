/*
 * Plays Dart against the Android Auto channel that AndroidAutoManager installs on a plain
 * FlutterEngine as the main app's owner. Dart-to-native calls go through call, which dispatches
 * and keeps the answer in a ChannelReply. Native-to-Dart requests are answered by a receiver set
 * on the executor. Category states land in AndroidAutoManager's statics, and the assertions read
 * them back there.
 */
package co.minotix.eltiempo.androidauto

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import co.minotix.eltiempo.ETApplication
import co.minotix.eltiempo.testing.ChannelReply
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ETApplication::class)
class AndroidAutoChannelTest {
  private val context: Application = RuntimeEnvironment.getApplication()
  private val engine = FlutterEngine(context).also {
    AndroidAutoManager.setupChannel(it, AndroidAutoManager.ChannelOwner.MAIN_APP)
  }

  private fun call(method: String, arguments: Any? = null) = ChannelReply().also {
    engine.dartExecutor.dispatchFromDart("com.zenritec.app/android_auto", MethodCall(method, arguments), it)
  }

  @Test
  fun dartSetsCategoryAccessAndLoadStates() {
    // A key with a capital, an accent and a trailing space is found again as "home" and "HOME", so
    // keys and lookups are matched in a normalised form.
    val reply = call(
      "setSourceAccessStates",
      mapOf("states" to mapOf("Hóme " to mapOf("locked" to true, "message" to "Suscríbete"))),
    )
    assertEquals(true, reply.value)
    assertTrue(AndroidAutoManager.isCategoryLocked("home"))
    assertEquals("Suscríbete", AndroidAutoManager.getCategoryMessage("HOME"))

    // A load state of true for playlist reads as offline and not as loading.
    call("setSourceLoadStates", mapOf("states" to mapOf("playlist" to true)))
    assertTrue(AndroidAutoManager.isCategoryOffline("playlist"))
    assertFalse(AndroidAutoManager.isCategoryLoading("playlist"))
    assertTrue(call("noSuchMethod").notImplemented)
  }

  @Test
  fun newsForTheCarComeFromDart() {
    // The receiver stands in for Dart; only getNewsForAndroidAuto gets an answer.
    engine.dartExecutor.setDartReceiver { channel, call, reply ->
      assertEquals("com.zenritec.app/android_auto", channel)
      if (call.method == "getNewsForAndroidAuto") {
        reply?.success(listOf(mapOf("id" to 7, "title" to "Titular", "category" to "home")))
      }
    }
    var news: List<Map<String, Any?>>? = null
    AndroidAutoManager.requestNews({ news = it })
    // Idling the main looper lets the reply reach the callback before news is read.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("Titular", news?.single()?.get("title"))
  }
}

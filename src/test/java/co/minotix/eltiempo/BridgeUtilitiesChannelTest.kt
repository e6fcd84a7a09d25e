/*
 * Tests several small channels that MainActivity registers. Each call goes through
 * dispatchFromDart on the activity's Dart executor, and ChannelReply captures the reply. A
 * Robolectric shadow of Geocoder answers every reverse lookup with whatever list a test has put in
 * its companion field. Other tests set platform state directly: a granted permission, Flutter's
 * shared preferences, reflection into Activity's screen-capture handler, and a loop that pumps the
 * main looper until Firebase's asynchronous installation id arrives.
 */
package co.minotix.eltiempo

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import co.minotix.eltiempo.testing.ChannelReply
import co.minotix.eltiempo.testing.ManifestFirebase
import io.flutter.plugin.common.MethodCall
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The small bridge utilities as Dart calls them through MainActivity's channels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ETApplication::class, shadows = [BridgeUtilitiesChannelTest.PlatformGeocoder::class])
class BridgeUtilitiesChannelTest {
  private val context: Application = RuntimeEnvironment.getApplication()
  private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  /**
   * Setting a Dart receiver on this executor captures the calls that the app sends to Dart.
   */
  private val dart = main.flutterEngine!!.dartExecutor

  /**
   * Without idling, the call helper can only read replies given synchronously; the Firebase test
   * pumps the looper itself.
   */
  private fun call(channel: String, method: String, arguments: Any? = null) =
    ChannelReply().also { dart.dispatchFromDart(channel, MethodCall(method, arguments), it) }

  /** The platform geocoder's backend: answers every lookup with [found]. */
  @Implements(Geocoder::class)
  class PlatformGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) {
      // Each lookup ignores its coordinates and maxResults and hands the listener a fresh mutable
      // copy of found.
      listener.onGeocode(found.toMutableList())
    }

    companion object {
      /**
       * found lives in the companion and persists across tests, so a test that depends on it sets
       * it first.
       */
      var found: List<Address> = emptyList()

      /**
       * Reported as present, so code that checks Geocoder.isPresent sees an available backend.
       */
      @JvmStatic
      @Implementation
      fun isPresent() = true
    }
  }

  @Test
  fun dartBringsMainActivityBackToTheFront() {
    assertEquals(true, call("com.zenritec.app/open_activity", "openMainActivity").value)
    val started = shadowOf(main).nextStartedActivity
    assertEquals(MainActivity::class.java.name, started.component!!.className)
    // Masks the started intent's flags down to these two, so other flags the app adds do not
    // matter; both must be set.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, started.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
  }

  @Test
  fun reverseGeocodingAnswersTheCityAndCountry() {
    PlatformGeocoder.found = listOf(Address(Locale("es", "CO")).apply {
      // The padded subAdminArea " Medellín " must come back trimmed as the city; countryName
      // becomes the country.
      subAdminArea = " Medellín "
      countryName = "Colombia"
    })
    val reply = call("com.zenritec.app/location_geocoder", "reverseGeocode", mapOf("latitude" to 6.24, "longitude" to -75.58))
    assertEquals(mapOf("city" to "Medellín", "country" to "Colombia"), reply.value)

    // Without a longitude the handler answers the error code instead of a map.
    val bad = call("com.zenritec.app/location_geocoder", "reverseGeocode", mapOf("latitude" to 6.24))
    assertEquals("LOCATION_GEOCODER_BAD_ARGS", bad.errorCode)
  }

  @Test
  fun aScreenshotOfTheResumedScreenReachesDart() {
    val toDart = mutableListOf<String>()
    dart.setDartReceiver { channel, call, _ -> toDart += "$channel ${call.method}" }
    assertEquals(true, call("com.zenritec.app/screenshot_capture", "isDetectionAvailable").value)

    // What the system does on a screen capture: it calls the observer that the activity's handler registered.
    val handler = Activity::class.java.getDeclaredField("mScreenCaptureCallbackHandler").apply { isAccessible = true }.get(main)
    // Reaches the observer held by the activity's screen-capture handler. Invoking its
    // onScreenCaptured is the callback the system would make. Idling then delivers the channel
    // call that the app posts.
    val observer = handler.javaClass.getDeclaredField("mObserver").apply { isAccessible = true }.get(handler)
    observer.javaClass.getMethod("onScreenCaptured").invoke(observer)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf("com.zenritec.app/screenshot_capture onScreenshotCaptured"), toDart)
  }

  @Test
  fun speechDiagnosticsReportThePermissionAndRecognizers() {
    shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
    // Every value in the report is a string, including booleans and counts, as the assertions
    // below compare them.
    val report = call("com.zenritec.app/speech_diagnostics", "getSpeechDiagnostics", mapOf("stage" to "before_listen")).value as Map<*, *>
    assertEquals("before_listen", report["stage"])
    assertEquals("es_CO", report["requested_locale"])
    assertEquals("true", report["record_audio_permission_granted"])
    assertEquals("0", report["recognition_service_count"])
    assertEquals("false", report["google_app_installed"])
  }

  @Test
  fun theNotificationInboxIsReadFromFlutterPreferences() {
    // Stores the raw JSON under the flutter.-prefixed key that Flutter's shared preferences use.
    // The drain call parses it back into maps, with additionalData as a nested map.
    context.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.notification_center_items_v1",
      """[{"id":"clevertap_7","title":"Alerta","body":"Texto","isRead":false,"additionalData":{"wzrk_id":"7"}}]""").commit()
    val items = call("com.zenritec.app/native_notification_capture", "drainCapturedNotifications").value as List<*>
    val item = items.single() as Map<*, *>
    assertEquals("Alerta", item["title"])
    assertEquals(mapOf("wzrk_id" to "7"), item["additionalData"])
  }

  @Test
  fun runtimeInfoNamesTheInstalledApp() {
    val info = call("com.zenritec.app/runtime_info", "getRuntimeInfo").value as Map<*, *>
    assertEquals(context.packageName, info["applicationId"])
    // Compares the whole key set, so adding or dropping a runtime-info field makes this test fail.
    assertEquals(setOf("frameworkVersion", "engineRevision", "oneSignalAppId", "flavor", "applicationId"), info.keys)
  }

  @Test
  fun firebaseDebugHelpersAnswerTheInstallationIdAndSwitchDebugMode() {
    val channel = "com.zenritec/firebase_debug"
    ManifestFirebase.start()
    val id = call(channel, "getInstallationId")
    // The installation id is made on Firebase's worker thread and answered on the main thread.
    val deadline = System.currentTimeMillis() + 10_000
    // Pumping the looper and sleeping lets Firebase's worker finish and lets its reply run on the
    // main thread; the wait is bounded at ten seconds.
    while (!id.answered && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // Only the id's length, 22 characters, is checked.
    assertEquals(22, (id.value as String).length)

    // Enabling and disabling each answer true, and isDebugModeEnabled reflects the last switch. A
    // method the handler does not know falls through to notImplemented.
    assertEquals(true, call(channel, "enableDebugMode").value)
    assertEquals(true, call(channel, "isDebugModeEnabled").value)
    assertEquals(true, call(channel, "disableDebugMode").value)
    assertEquals(false, call(channel, "isDebugModeEnabled").value)
    assertTrue(call(channel, "unknown").notImplemented)
  }
}

package co.minotix.eltiempo.dravino

import android.content.Intent
import android.os.Environment
import android.os.Looper
import co.minotix.eltiempo.ETApplication
import co.minotix.eltiempo.MainActivity
import co.minotix.eltiempo.testing.ChannelReply
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.fragment.OemGenericSplashScreenFragment
import com.evsanor.dravino.android.oem.onboarding.fragment.OemOnboardingFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import io.flutter.plugin.common.MethodCall
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/** Dart's reader call on MainActivity starts the SDK, the wrapper activity, then the SDK's main screen. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the SDK and its initializer keep their state in statics
@Config(application = ETApplication::class, instrumentedPackages = ["co.minotix.eltiempo.dravino.ReaderChannelTest"])
class ReaderChannelTest {

  @get:Rule
  val server = ReaderServerRule()

  private val app get() = RuntimeEnvironment.getApplication()

  private fun idle() {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(100)
  }

  private fun callReader(activity: MainActivity) = ChannelReply().also {
    activity.flutterEngine!!.dartExecutor.dispatchFromDart("PRESS_READER_CHANNEL", MethodCall("PRESS_READER_CALL", null), it)
    ReaderServerRule.await("the reader call's reply") { it.answered }
  }

  @Test
  fun theReaderCallOpensTheSdksMainScreen() {
    // a phone on Wi-Fi with its shared storage mounted
    ReaderServerRule.onWifi(app)
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    val flutter = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    assertEquals(mapOf("ok" to true, "reason" to "native_launch_started"), callReader(flutter).value)
    val wrapper = Robolectric.buildActivity(DraviNoActivity::class.java, shadowOf(flutter).nextStartedActivity).setup()
    // the wrapper shows its layout for 2 s, then starts the SDK's Main and finishes
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    val started: Intent = shadowOf(wrapper.get()).nextStartedActivity
    assertEquals(Main::class.java.name, started.component!!.className)
    assertTrue(wrapper.get().isFinishing)

    ReaderServerRule.bindDownloadService(app)
    val main = Robolectric.buildActivity(Main::class.java, started).setup().get()
    assertTrue(main.dialogRouter!!.backstack.single() is OemGenericSplashScreenFragment)
    // the device activates against the stand-in, the start-up loads run, and a new reader is shown the onboarding
    repeat(300) { if (main.dialogRouter!!.backstack.last() !is OemOnboardingFragment) idle() }
    assertTrue(main.dialogRouter!!.backstack.toString(), main.dialogRouter!!.backstack.last() is OemOnboardingFragment)
  }

  @Test
  fun leavingTheWrapperWithinItsTwoSecondsStartsNoReader() {
    ReaderServerRule.onWifi(app)
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    val flutter = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertEquals(mapOf("ok" to true, "reason" to "native_launch_started"), callReader(flutter).value)
    val wrapper = Robolectric.buildActivity(DraviNoActivity::class.java, shadowOf(flutter).nextStartedActivity).setup()
    wrapper.pause().stop()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    assertEquals(null, shadowOf(wrapper.get()).nextStartedActivity)
  }

  @Test
  fun aBlockedLaunchTellsDartToFallBackToTheWeb() {
    val flutter = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // an earlier launch failed: the guard blocks the native reader for a day
    NativeLaunchGuard.blockLaunchFor(flutter, "init_timeout")

    assertEquals(mapOf("ok" to false, "reason" to "init_timeout"), callReader(flutter).value)
    assertEquals(null, shadowOf(flutter).nextStartedActivity)
  }
}

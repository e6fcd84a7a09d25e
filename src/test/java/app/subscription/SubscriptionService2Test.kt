/*
 * Builds MainActivity under Robolectric and dispatches calls on its subscriptions channel as Dart
 * would, draining the main looper before each reply is read. Without a billing service on the
 * device, initialize answers false. Each later product query, subscription query or purchase then
 * answers an empty list or false, not an error.
 */
package app.subscription

import android.app.Application
import android.os.Looper
import co.minotix.eltiempo.MainActivity
import co.minotix.eltiempo.testing.ChannelReply
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Play subscriptions as Dart asks for them on MainActivity's com.zenritec.subscriptions channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionService2Test {
  /**
   * The activity is set up once per test instance, so its engine and channel handlers exist before
   * call dispatches anything.
   */
  private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

  private fun call(method: String, arguments: Any? = null) = ChannelReply().also {
    main.flutterEngine!!.dartExecutor.dispatchFromDart("com.zenritec.subscriptions", MethodCall(method, arguments), it)
    // Idling the main looper lets replies that the handler posts there arrive before the test
    // reads the value.
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun withoutAPlayStoreNothingIsSoldOrOwned() {
    // No Play Store billing service on the device: setup fails and the store answers unpaid.
    assertEquals(false, call("initialize").value)
    assertEquals(emptyList<Any>(), call("queryProducts", mapOf("skuIds" to listOf("premium_monthly"))).value)
    assertEquals(emptyList<Any>(), call("getActiveSubscriptions").value)
    assertEquals(false, call("purchaseSubscription", mapOf("skuId" to "premium_monthly", "userId" to "user-1")).value)
  }
}

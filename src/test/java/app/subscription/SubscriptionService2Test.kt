package app.subscription

import android.app.Activity
import android.app.Application
import co.minotix.eltiempo.testing.ChannelReply
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionService2Test {
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  private val service = SubscriptionService2(
    activity,
    MethodChannel(FlutterEngine(activity).dartExecutor.binaryMessenger, "com.zenritec.subscriptions"),
  )

  @Test
  fun withoutAConnectedStoreNothingIsSoldOrOwned() {
    val products = ChannelReply().also { service.queryProducts(listOf("premium_monthly"), it) }
    assertEquals(emptyList<Any>(), products.value)
    val active = ChannelReply().also { service.getActiveSubscriptions(it) }
    assertEquals(emptyList<Any>(), active.value)
    val purchase = ChannelReply().also { service.purchaseSubscription("premium_monthly", "user-1", false, it) }
    assertEquals(false, purchase.value)
  }
}

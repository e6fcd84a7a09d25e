/*
 * Connects a car's media browser to ElTiempoMediaBrowserService under Robolectric, with
 * MainActivity's engine standing in for Dart. The service is created directly and its binder
 * registered for its component, so MediaBrowserCompat.connect binds it as a car would. children
 * subscribes to a parent id and idles until the service delivers its list. The test then checks
 * that Dart heard of the connection, the three root categories, and that the news Dart returns
 * appear as a playable item.
 */
package co.minotix.eltiempo.androidauto

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import co.minotix.eltiempo.ETApplication
import co.minotix.eltiempo.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The car browses the news audio through the manifest's media browser service; Dart gives the news. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: AndroidAutoManager keeps the categories' states in statics (AndroidAutoChannelTest locks one)
@Config(application = ETApplication::class, instrumentedPackages = ["co.minotix.eltiempo.androidauto.CarBrowsingTest"])
class CarBrowsingTest {
  private val app: Application = RuntimeEnvironment.getApplication()

  /**
   * Three rounds of idling, with short sleeps between them, give callbacks posted from other
   * threads time to reach the main looper and run.
   */
  private fun idle() = repeat(3) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(20)
  }

  private fun children(browser: MediaBrowserCompat, parentId: String): List<MediaBrowserCompat.MediaItem> {
    // Stays empty if the subscription has not delivered by the time idle returns.
    var items: List<MediaBrowserCompat.MediaItem> = emptyList()
    browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
      override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
        items = children
      }
    })
    idle()
    return items
  }

  @Test
  fun theCarListsTheCategoriesAndTodaysNewsFromDart() {
    // Dart runs in the app's engine: it lists the news and hears that a car connected
    val heard = mutableListOf<String>()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Every call gets an answer: the news list for getNewsForAndroidAuto, null for anything else,
    // such as the connection notice.
    main.flutterEngine!!.dartExecutor.setDartReceiver { _, call, reply ->
      heard += call.method
      reply?.success(if (call.method == "getNewsForAndroidAuto") listOf(mapOf("id" to 7, "title" to "Titular", "section" to "Bogotá", "category" to "home")) else null)
    }
    // the car binds the service the manifest declares for media browsers
    val service = Robolectric.buildService(ElTiempoMediaBrowserService::class.java).create().get()
    val component = ComponentName(app, ElTiempoMediaBrowserService::class.java)
    // onBind with the media browser action gives the binder that MediaBrowserCompat receives when
    // it binds this component.
    shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    val browser = MediaBrowserCompat(app, component, MediaBrowserCompat.ConnectionCallback(), null)
    browser.connect()
    idle()

    assertTrue(heard.toString(), "onAndroidAutoConnected" in heard)
    assertEquals(listOf("Audios 3 min", "Lista de reproducción", "Hoy"), children(browser, browser.root).map { it.description.title.toString() })
    // The home category holds exactly the one item Dart sent, its section shown as the subtitle.
    val news = children(browser, "home").single()
    assertEquals("Titular", news.description.title.toString())
    assertEquals("Bogotá", news.description.subtitle.toString())
    assertTrue(news.isPlayable)
    browser.disconnect()
  }
}

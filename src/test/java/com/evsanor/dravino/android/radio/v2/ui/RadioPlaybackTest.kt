/*
 * Follows playback from the page view through the radio screen to the player. It opens an issue,
 * binds a hand-built RadioService and taps listen. It then checks the URL the media player was
 * given, the title shown, and the pause and play icons as the play button toggles. The shadow
 * media session service does nothing with controller calls, so routeControllersToSessions first
 * installs a proxy session manager. That proxy forwards each controller transport call to the
 * session's callback, which lets the screen's buttons reach the service.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaSessionManager
import android.os.Binder
import android.os.Process
import android.view.View
import android.widget.ImageView
import androidx.media.MediaBrowserServiceCompat
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.radio.v2.service.RadioService
import com.evsanor.dravino.android.testing.ReaderServerRule
import java.lang.reflect.Proxy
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/**
 * The page view's listen button opens the radio screen, which binds RadioService and
 * has it play the issue's first article; the screen's play button then pauses it, and next shows
 * the next article.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.radio.v2.ui.RadioPlaybackTest"])
class RadioPlaybackTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theListenButtonPlaysTheIssueAndThePlayButtonPausesIt() {
        val app = RuntimeEnvironment.getApplication()
        // Must run before any media session is created, because only sessions created through the
        // replaced manager get a forwarding controller.
        routeControllersToSessions(app)
        var played: String? = null
        // Every data source handed to a shadow player is captured in played. Each clip reports a
        // 30,000 ms duration and no preparation delay, so it can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider { played = ReflectionHelpers.getField(it, "dataSource"); ShadowMediaPlayer.MediaInfo(30_000, 0) }
        val view = openIssueForReading(server, "1001", "20261215")
        // Robolectric binds a service only through the binder the service itself hands out
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        val service = Robolectric.buildService(RadioService::class.java, bind).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioService::class.java), service.onBind(bind))

        view.window.decorView.findViewById<View>(R.id.iv_tools_listen).performClick()
        fun playButton() = views(view.window.decorView).firstOrNull { it.id == R.id.playback_control_play } as ImageView?
        val title = "December 15, 2026 · Lluvias intensas en el valle durante la semana"
        // Waits for the pause icon, which shows only while playing, and for the article's title to
        // be shown. The button is looked up afresh on each check.
        waitUntil { playButton()?.let { shadowOf(it.drawable).createdFromResId } == R.drawable.ic_pause_white_24dp && title in shownTexts(view.window.decorView) }
        assertTrue(shownTexts(view.window.decorView).toString(), title in shownTexts(view.window.decorView))
        // the first article's recording: its layout AID under the config's radio.baseUrl
        assertEquals("http://localhost:8080/content/radio/712eea98-0daf-3590-ad9b-09cebde889e5_es.mp3", played)
        assertEquals(R.drawable.ic_pause_white_24dp, shadowOf(playButton()!!.drawable).createdFromResId)

        playButton()!!.performClick()
        waitUntil { shadowOf(playButton()!!.drawable).createdFromResId == R.drawable.ic_play_arrow_white_24dp }
        assertEquals(R.drawable.ic_play_arrow_white_24dp, shadowOf(playButton()!!.drawable).createdFromResId)

        // next shows the issue's next article in the article preview
        views(view.window.decorView).first { it.id == R.id.playback_control_next }.performClick()
        val next = "Mercado campesino abre los sábados"
        waitUntil { next in shownTexts(view.window.decorView) }
        assertTrue(shownTexts(view.window.decorView).toString(), next in shownTexts(view.window.decorView))
    }

    /**
     * Android's media session service hands a controller's transport calls (play, sendCommand ...)
     * to the session's callback; Robolectric's answers nothing, so this one stands in for it.
     */
    internal fun routeControllersToSessions(app: Application) {
        // Makes a dynamic proxy for a hidden binder interface. asBinder returns one fixed Binder,
        // and other calls go to answer. A null answer becomes the zero value of a primitive return
        // type, read from a new one-element array, or stays null otherwise, so unhandled calls do
        // not fail when unboxed.
        fun proxy(name: String, answer: (String, Array<Any?>) -> Any?): Any = Binder().let { binder ->
            Proxy.newProxyInstance(app.classLoader, arrayOf(Class.forName(name))) { _, m, a ->
                if (m.name == "asBinder") binder else answer(m.name, a ?: emptyArray())
                    ?: if (m.returnType.isPrimitive && m.returnType != Void.TYPE) java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(m.returnType, 1), 0) else null
            }
        }
        // Answers only createSession. It picks the session callback out of the arguments and
        // returns a session whose getController gives the forwarding controller. Every other
        // manager call returns null.
        val manager = proxy("android.media.session.ISessionManager") { name, args ->
            if (name != "createSession") null else {
                val callback = args.first { Class.forName("android.media.session.ISessionCallback").isInstance(it) }!!
                val controller = proxy("android.media.session.ISessionController") { call, callArgs ->
                    val on = "on" + call.removePrefix("send").replaceFirstChar { it.uppercase() }
                    // A call's name, with any send prefix dropped, becomes the callback method:
                    // sendCommand maps to onCommand and play to onPlay. The callback method takes
                    // two more parameters than the controller call. So the first argument is
                    // passed, then this process's pid and uid, then the rest. If no method
                    // matches, the call returns null.
                    callback.javaClass.methods.firstOrNull { it.name == on && it.parameterCount == callArgs.size + 2 }
                        ?.invoke(callback, callArgs[0], Process.myPid(), Process.myUid(), *callArgs.copyOfRange(1, callArgs.size))
                }
                proxy("android.media.session.ISession") { call, _ -> if (call == "getController") controller else null }
            }
        }
        // Replaces the binder field of the application's session manager, so sessions created
        // after this go through the proxy.
        ReflectionHelpers.setField(app.getSystemService(MediaSessionManager::class.java), "mService", manager)
    }
}

package com.evsanor.dravino.android.catalog

import android.content.ComponentName
import android.content.Intent
import com.evsanor.dravino.android.core.downloading.DownloadService
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.Main
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK started as the program starts it (DraviNoOem.init), and its main screen with the tab bar. */
object MainScreen {

    fun start(): Main {
        val app = RuntimeEnvironment.getApplication()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        DraviNoOem.init(app)
        return Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup().get().also { settle() }
    }

    /** Browse tab -> the title's cell in the hub: the order screen of its latest issue. */
    fun openOrder(main: Main, title: String) {
        val root = main.window.decorView
        tap(root, "Catalog")
        tap(root, title)
        text(root, "Other issues")
    }

    /** Lets the system bind the program's DownloadService (its manifest entry) when the SDK asks for it. */
    fun provideDownloadService() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(Intent()))
    }

    /** Runs the main looper, its clock going on as frames and timers would, while background work (Rx io threads, the stub server) answers. */
    fun settle(rounds: Int = 10, root: View? = null) = repeat(rounds) {
        // a screen keeps drawing frames; here nothing else would ask for the next one (pre-draw work waits for it)
        root?.requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

    /** Waits, the main looper's clock going on, until [done] holds (a minute at most). */
    fun await(what: String, root: View, done: () -> Boolean) {
        repeat(600) { if (done()) return; settle(1, root) }
        fail("timed out waiting for $what")
    }

    /** Waits until a shown view passes [test]; fails with the texts on screen. */
    fun <T : View> waitFor(root: View, what: String, type: Class<T>, test: (T) -> Boolean): T {
        repeat(100) {
            settle(1, root)
            views(root).filterIsInstance(type).firstOrNull { it.isShown && test(it) }?.let { return it }
        }
        fail("$what not shown; texts: " + texts(root))
        throw AssertionError()
    }

    fun text(root: View, text: String): TextView = waitFor(root, "'$text'", TextView::class.java) { it.text.toString() == text }

    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.isNotEmpty() }

    fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Clicks the tab bar button (or any shown view) whose text is [label]. */
    fun tap(root: View, label: String) {
        var v: View? = text(root, label)
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: fail("'$label' is not clickable")).let { (it as View).performClick() }
        settle(10, root)
    }
}

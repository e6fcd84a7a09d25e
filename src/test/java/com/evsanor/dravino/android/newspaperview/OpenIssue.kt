package com.evsanor.dravino.android.newspaperview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.Callback
import com.evsanor.dravino.common.catalog.Download
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Opens an issue of the reader stand-in as a host app does: the SDK starts (the rule binds its
 * download service, as Android would), a JWT token opens the
 * sponsored access this app's JWT sign-in asks for, the catalog item downloads, and opening it
 * starts the page view with the intent the library and the download notification use.
 */
fun openIssueForReading(server: ReaderServerRule, cid: String, date: String): NewspaperView {
    server.startReader()
    val app = RuntimeEnvironment.getApplication()
    val oem = DraviNoOem.instance!!
    var authorized: Boolean? = null
    oem.account.authorize("reader-jwt", object : Callback {
        override fun onComplete(success: Boolean, throwable: Throwable?) { authorized = success }
    })
    waitUntil { authorized != null && oem.isCatalogLoaded }
    assertEquals(true, authorized)

    val item = oem.catalog.getItem(cid, SimpleDateFormat("yyyyMMdd", Locale.US).parse(date)!!)
    var downloaded: Download.DownloadState? = null
    item.download.addCallback(object : Download.Callback {
        override fun onUpdate(state: Download.DownloadState, progress: Int, error: Throwable?) { downloaded = state }
    })
    item.download.start()
    waitUntil { downloaded == Download.DownloadState.Ready }

    assertTrue(item.open(app))
    val view = Robolectric.buildActivity(NewspaperView::class.java, shadowOf(app).nextStartedActivity).setup().get()
    for (i in 0 until 20) idle()
    return view
}

fun waitUntil(condition: () -> Boolean) {
    for (i in 0 until 600) { if (condition()) return; idle() }
}

fun idle() { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

/** The texts the user sees on the screen under [root]. */
fun shownTexts(root: View): List<String> = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()


/**
 * The issue's text flow, from the page view's text switch, then the actions popup of its first
 * article from the article card's menu button: the popup's rows.
 */
fun openArticlePopupFromTextFlow(view: NewspaperView, title: String): List<View> {
    val root = view.window.decorView
    root.findViewById<View>(com.evsanor.dravino.android.R.id.tools_switch_to_sf).performClick()
    waitUntil { shownTexts(root).any { it.contains(title) } && views(root).any { it.id == com.evsanor.dravino.android.R.id.image_contextMenu && it.isShown } }
    // the device has been up a while (the card's menu ignores taps in the first second of uptime)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    views(root).first { it.id == com.evsanor.dravino.android.R.id.image_contextMenu && it.isShown }.performClick()
    waitUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    assertTrue(popup != null && popup.isShowing)
    val list = popup.contentView as android.widget.ListView
    return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
}

/** Every text under [v], shown or not (a popup list's rows). */
fun allTexts(v: View): List<String> = views(v).filterIsInstance<TextView>().map { it.text.toString() }

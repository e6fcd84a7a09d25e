// Stand-in for io.flowpub.androidsdk.navigator.Navigator (the flowpub e-book SDK is served by no registry): shows one
// reading-order resource at a time in a web view, moves by resource, keeps highlights and reports locations, taps and
// settings to the handlers the book reader registers.
package io.flowpub.androidsdk.navigator

import android.app.Activity
import android.view.MotionEvent
import com.google.gson.Gson
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication
import io.flowpub.androidsdk.webview.WebView

class Navigator private constructor(val webView: WebView) {

    private var publication: Publication? = null
    private var index = 0
    private var settings = ViewSettings()
    private var styleSheets: List<String> = emptyList()
    private val highlights = LinkedHashMap<String, NewHighlightInfo>()
    private val hotZones = ArrayList<HotZone>()
    private var locationChangedHandler: ((List<Locator>) -> Unit)? = null
    private val highlightSelectedHandlers = ArrayList<(SelectedHighlightInfo) -> Unit>()
    private val selectionChangedHandlers = ArrayList<(SelectionInfo?) -> Unit>()
    private val selectionChangingHandlers = ArrayList<(SelectionInfo?) -> Unit>()
    private val resizeStartHandlers = ArrayList<(Boolean) -> Unit>()
    private val resizedHandlers = ArrayList<(Boolean) -> Unit>()

    /** Pages turn to the left when the publication reads right to left; the stand-in reads left to right. */
    val isRightToLeft: Boolean = false

    init {
        webView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP && view.width > 0 && view.height > 0) {
                val x = event.x.toDouble() / view.width
                val y = event.y.toDouble() / view.height
                hotZones.firstOrNull { it.geometry.contains(x, y) }?.action?.invoke()
            }
            false
        }
    }

    fun openPublication(publication: Publication, viewSettings: ViewSettings, locator: Locator?) {
        this.publication = publication
        settings = viewSettings
        val href = locator?.href?.substringBefore('#')
        index = publication.readingOrder.indexOfFirst { it.href == href }.coerceAtLeast(0)
        show()
    }

    fun setCustomStyleSheets(paths: List<String>) {
        styleSheets = paths
    }

    fun setViewSettings(viewSettings: ViewSettings) {
        settings = ViewSettings(
            viewSettings.brightness ?: settings.brightness,
            viewSettings.fontFamily ?: settings.fontFamily,
            viewSettings.fontSize ?: settings.fontSize,
            viewSettings.readingMode ?: settings.readingMode,
            viewSettings.spreadMode ?: settings.spreadMode,
            viewSettings.textAlignment ?: settings.textAlignment,
            viewSettings.lineHeight ?: settings.lineHeight,
            viewSettings.advancedSettings ?: settings.advancedSettings
        )
        settings.fontSize?.let { webView.settings.textZoom = it }
    }

    fun goLeftAsync(callback: (Boolean) -> Unit) = callback(move(-1))

    fun goRightAsync(callback: (Boolean) -> Unit) = callback(move(1))

    fun goToLocationWithAbsolutePosition(position: Int, callback: (Locator?) -> Unit) {
        val locator = publication?.resolveAbsolutePosition(position)
        locator?.let { goTo(it.href) }
        callback(locator)
    }

    fun goToLocationWithLocatorJSON(json: String, callback: (Locator?) -> Unit) {
        val locator = Gson().fromJson(json, Locator::class.java)
        goTo(locator.href)
        callback(locator)
    }

    fun getLocation(callback: (List<Locator>?, Exception?) -> Unit) = callback(currentLocators(), null)

    fun addLocationChangedHandler(handler: (List<Locator>) -> Unit) {
        locationChangedHandler = handler
    }

    fun removeLocationChangedHandler() {
        locationChangedHandler = null
    }

    fun addHighlightSelectedHandler(handler: (SelectedHighlightInfo) -> Unit) {
        highlightSelectedHandlers += handler
    }

    fun removeHighlightSelectedHandler(handler: (SelectedHighlightInfo) -> Unit) {
        highlightSelectedHandlers -= handler
    }

    fun addSelectionChangedHandler(handler: (SelectionInfo?) -> Unit) {
        selectionChangedHandlers += handler
    }

    fun addSelectionChangingHandler(handler: (SelectionInfo?) -> Unit) {
        selectionChangingHandlers += handler
    }

    fun removeSelectionChangingHandlers() = selectionChangingHandlers.clear()

    fun addOnViewportResizeStartImmediateHandler(handler: (Boolean) -> Unit) {
        resizeStartHandlers += handler
    }

    fun addOnViewportResizedHandler(handler: (Boolean) -> Unit) {
        resizedHandlers += handler
    }

    fun addHotZone(hotZone: HotZone) {
        hotZones += hotZone
    }

    fun removeAllHotZones() = hotZones.clear()

    /** Taps reach the hot zones only; with them removed nothing handles a tap. */
    fun removeOnViewportTappedHanlder() = hotZones.clear()

    fun addHighlight(id: String, start: Locator, end: Locator, color: String) {
        highlights[id] = NewHighlightInfo(id, start, end, color)
    }

    fun addHighlights(list: List<NewHighlightInfo>) = list.forEach { highlights[it.id] = it }

    fun updateHighlight(id: String, hexColor: String) {
        highlights[id]?.let { highlights[id] = it.copy(color = hexColor) }
    }

    fun removeHighlight(id: String) {
        highlights.remove(id)
    }

    fun removeHighlights(ids: List<String>) = ids.forEach { highlights.remove(it) }

    /** The stand-in's web view keeps no selection of its own, so the handlers hear that none is left. */
    fun clearSelection() = selectionChangingHandlers.forEach { it(null) }

    fun destroy() {
        locationChangedHandler = null
        hotZones.clear()
        webView.destroy()
    }

    private fun move(step: Int): Boolean {
        val count = publication?.readingOrder?.size ?: return false
        if (index + step !in 0 until count) return false
        index += step
        show()
        return true
    }

    private fun goTo(href: String) {
        val found = publication?.readingOrder?.indexOfFirst { it.href == href.substringBefore('#') } ?: -1
        if (found >= 0) {
            index = found
            show()
        }
    }

    private fun currentLocators(): List<Locator> {
        val pub = publication ?: return emptyList()
        val link = pub.readingOrder.getOrNull(index) ?: return emptyList()
        val start = pub.resolveLink(link) ?: return emptyList()
        val length = start.resourceSize ?: 0
        val end = pub.resolveAbsolutePosition((start.locations?.position ?: 0) + (length - 1).coerceAtLeast(0)) ?: start
        return listOf(start, end)
    }

    private fun show() {
        val pub = publication ?: return
        val link = pub.readingOrder.getOrNull(index) ?: return
        webView.loadUrl(pub.resourceUrl(link.href))
        val locators = currentLocators()
        if (locators.isNotEmpty()) locationChangedHandler?.invoke(locators)
    }

    object Factory {
        fun makeNavigator(activity: Activity, webViewFactory: WebView.Factory): Navigator =
            Navigator(webViewFactory.make(activity))
    }
}

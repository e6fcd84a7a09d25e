// Stand-in for the settings and geometry types of io.flowpub.androidsdk.navigator (the flowpub e-book SDK is served
// by no registry), with the members the book reader calls.
package io.flowpub.androidsdk.navigator

import io.flowpub.androidsdk.publication.Locator

enum class ReadingMode { Day, Night, Sepia }

enum class SpreadMode { Double, Single, Auto }

enum class TextAlignment { LEFT, JUSTIFY }

enum class AdvancedSettings { ON, OFF }

/** Only the values that are set change the reader; null keeps the current one. */
data class ViewSettings(
    val brightness: Int? = null,
    val fontFamily: String? = null,
    val fontSize: Int? = null,
    val readingMode: ReadingMode? = null,
    val spreadMode: SpreadMode? = null,
    val textAlignment: TextAlignment? = null,
    val lineHeight: Float? = null,
    val advancedSettings: AdvancedSettings? = null
)

/** A rectangle in CSS pixels of the web view. */
data class Rect(val x: Double, val y: Double, val width: Double, val height: Double)

data class SelectionInfo(val text: String, val rects: List<Rect>, val start: Locator, val end: Locator)

data class HighlightInfo(val id: String, val rects: List<Rect>)

data class SelectedHighlightInfo(val highlights: List<HighlightInfo>)

data class NewHighlightInfo(val id: String, val start: Locator, val end: Locator, val color: String)

/** Edges of a tap zone as fractions of the view: bottom and right are the far edges, top and left the near ones. */
data class HotZoneGeometry(val bottom: Double, val right: Double, val top: Double, val left: Double) {
    fun contains(x: Double, y: Double): Boolean = x >= left && x <= right && y >= top && y <= bottom
}

class HotZone(val geometry: HotZoneGeometry, val action: () -> Unit)

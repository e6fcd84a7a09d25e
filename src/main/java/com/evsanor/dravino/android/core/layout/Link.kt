/*
 * Models a tappable region's type, target and rectangles. Loader collects Links from XML through
 * Android SAX listeners that it registers once in load(); each element's start, rect children and
 * end together build one Link.
 */
package com.evsanor.dravino.android.core.layout

import android.sax.Element

data class Link(
    val type: String,
    val _target: String,
    val rects: List<LayoutRect> = mutableListOf()
) {
    private fun hasScheme(url: String): Boolean {
        return url.startsWith("http") ||
                url.startsWith("mailto:") ||
                url.startsWith("tel:")
    }

    val target: String by lazy {
        when {
            hasScheme(_target) -> _target
            else -> "http://$_target"
        }
    }
    val targetNoScheme: String by lazy { _target }

    class Loader(private val element: Element) {
        val links = mutableListOf<Link>()

        fun load() {
            var currentType = ""
            var currentTarget = ""
            val currentRects = ArrayList<LayoutRect>()
            element.setStartElementListener { attributes ->
                currentType = attributes.getValue("type") ?: ""
                currentTarget = attributes.getValue("target") ?: ""
            }
            element.getChild("rect").setEndTextElementListener { value ->
                val rect = LayoutRect.create(value)
                // Rectangle text that LayoutRect.create turns into null is dropped.
                if (rect != null) {
                    currentRects.add(rect)
                }
            }
            element.setEndElementListener {
                // Copies the buffered rectangles, because the same buffer is cleared and refilled
                // for the next element.
                val link = Link(
                    currentType, currentTarget, ArrayList(currentRects)
                )
                links.add(link)
                currentRects.clear()
            }
        }

        /**
         * Links build up across parses until this is called.
         */
        fun reset() {
            links.clear()
        }
    }
}

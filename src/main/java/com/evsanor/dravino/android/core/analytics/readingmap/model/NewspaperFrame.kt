package com.evsanor.dravino.android.core.analytics.readingmap.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The pages of an issue (or document) on screen during one frame, each with the visible area in
 * page units (0 to 1) and the zoom.
 */
class NewspaperFrame(private val issueId: String?, private val isDocument: Boolean) : BaseFrame() {

    class Page(
        val x: Float,
        val y: Float,
        val width: Float,
        val height: Float,
        val zoom: Float,
        val scale: Float,
        /** The share of the page visible on screen, 0 to 1. */
        @JvmField val mVisibilityRate: Float,
        val pageNumber: Int
    ) {
        fun serialize(): JsonElement = JsonObject().apply {
            addProperty("page", pageNumber)
            addProperty("x", x)
            addProperty("y", y)
            addProperty("width", width)
            addProperty("height", height)
            addProperty("zoom", zoom)
            addProperty("scale", scale)
            addProperty("visibility", mVisibilityRate)
        }
    }

    private val pages = mutableListOf<Page>()

    /** Missing entries (a view not yet laid out) are skipped. */
    fun addPage(newPages: Array<Page?>?) {
        newPages?.filterNotNull()?.let { pages.addAll(it) }
    }

    override fun isValid(): Boolean = !issueId.isNullOrEmpty() && pages.isNotEmpty()

    override fun serialize(): JsonElement = (super.serialize() as JsonObject).apply {
        addProperty(if (isDocument) "documentId" else "issueId", issueId)
        add("pages", JsonArray().also { array -> pages.forEach { array.add(it.serialize()) } })
    }
}

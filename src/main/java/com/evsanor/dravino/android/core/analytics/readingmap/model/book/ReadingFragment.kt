/*
 * Describes one read fragment of a file by its offsets within the fragment and within the whole
 * content, and turns it into a JSON object for a reading frame.
 */
package com.evsanor.dravino.android.core.analytics.readingmap.model.book

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class ReadingFragment(
    val filename: String,
    val fragmentStartOffset: Int?,
    val fragmentEndOffset: Int?,
    val absoluteStartOffset: Int?,
    val absoluteEndOffset: Int?,
) {
    fun serialize(): JsonElement {
        return JsonObject().apply {
            addProperty("filename", filename)
            // A null offset is written as 0, so the JSON cannot tell a missing offset from a zero
            // one.
            addProperty("fragmentStartOffset", fragmentStartOffset ?: 0)
            addProperty("fragmentEndOffset", fragmentEndOffset ?: 0)
            addProperty("absoluteStartOffset", absoluteStartOffset ?: 0)
            addProperty("absoluteEndOffset", absoluteEndOffset ?: 0)
        }
    }

    override fun hashCode(): Int {
        var result = filename.hashCode()
        result = 31 * result + (fragmentStartOffset?.hashCode() ?: 0)
        result = 31 * result + (fragmentEndOffset?.hashCode() ?: 0)
        result = 31 * result + (absoluteStartOffset?.hashCode() ?: 0)
        result = 31 * result + (absoluteEndOffset?.hashCode() ?: 0)
        return result
    }
}

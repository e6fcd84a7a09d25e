/*
 * Describes one piece of book content by id, content type and size, filled by Gson from JSON and
 * Java-serializable; any field may be absent and then stays null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BookContent(
    @SerializedName("contentId")
    val contentId: String? = null,

    @SerializedName("contentType")
    val contentType: String? = null,

    @SerializedName("size")
    val size: Long? = null

) : Serializable {

    override fun toString(): String {
        return "BookContent(contentId=$contentId, contentType=$contentType, size=$size)"
    }
}

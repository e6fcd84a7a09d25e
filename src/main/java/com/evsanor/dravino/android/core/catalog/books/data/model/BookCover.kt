/*
 * Holds a book cover's image id and content type as read by Gson from JSON; both may be null, and
 * toString names each field.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BookCover(
    @SerializedName("imageId")
    val imageId: String? = null,
    @SerializedName("contentType")
    val contentType: String? = null
) : Serializable {

    override fun toString(): String {
        return "BookCover(imageId=$imageId, contentType=$contentType)"
    }
}

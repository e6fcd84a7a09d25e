/*
 * Wraps a list of book id strings under the JSON key "ids".
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BooksId (
    @SerializedName("ids") val ids: List<String>
)

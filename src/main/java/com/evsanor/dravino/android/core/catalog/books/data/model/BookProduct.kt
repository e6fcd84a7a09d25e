/*
 * A Gson-mapped product reference for a book: an id and a name.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookProduct(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
)

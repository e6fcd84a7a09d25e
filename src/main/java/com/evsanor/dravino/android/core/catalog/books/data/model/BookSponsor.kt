/*
 * Names a book sponsor by a string id and name, both non-null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookSponsor(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)

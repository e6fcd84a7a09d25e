/*
 * Gson model that holds the active book licenses listed under the JSON key items.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BooksLicenses(
    @SerializedName("items")
    val items: List<BookActiveLicense>
)

/*
 * Identifies a book's series by a required numeric id with optional text fields; Serializable lets
 * instances pass through Java serialization.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BookSeries(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("number") val number: String? = null
) : Serializable

/*
 * Gson fills this record of an active book license from JSON keys named like its fields; the start
 * and expiry dates stay unparsed strings.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookActiveLicense(
    @SerializedName("bookId")
    val bookId: String,

    @SerializedName("product")
    val product: BookProduct,

    @SerializedName("startDate")
    val startDate: String,

    @SerializedName("expiryDate")
    val expiryDate: String,

    @SerializedName("sponsor")
    val sponsor: BookSponsor,

    @SerializedName("orderId")
    val orderId: String
)

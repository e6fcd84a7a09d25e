/*
 * Holds a book's access state as parsed by Gson: an availability flag, start and expiry dates kept
 * as raw strings, and the linked product and sponsor.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookAccessStatus(
    @SerializedName("available")
    var available: Boolean? = false,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null,
    @SerializedName("product")
    val product: BookProduct? = null,
    @SerializedName("sponsor")
    val sponsor: BookSponsor? = null,
)

/*
 * A Gson-mapped purchase offer for a book. It pairs raw price and discount Floats with formatted
 * display strings, and carries an optional sponsor.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only currency and sponsor are nullable in Kotlin. Gson builds the object by reflection, so a
 * field missing from the JSON can still arrive as null despite a non-null type.
 */
data class BookPurchaseProduct(
    @SerializedName(value = "type") val type: String,
    @SerializedName(value = "title") val title: String,
    @SerializedName(value = "token") val token: String,
    @SerializedName(value = "currency") val currency: String?,
    @SerializedName(value = "price") val price: Float,
    @SerializedName(value = "formattedPrice") val formattedPrice: String,
    @SerializedName(value = "discount") val discount: Float,
    @SerializedName(value = "formattedDiscount") val formattedDiscount: String,
    @SerializedName(value = "total") val total: String,
    @SerializedName(value = "formattedTotal") val formattedTotal: String,
    @SerializedName(value = "productId") val productId: String,
    @SerializedName(value = "autoRenewEnabled") val autoRenewEnabled: Boolean,
    @SerializedName(value = "sponsor") val sponsor: BookSponsor?,
)

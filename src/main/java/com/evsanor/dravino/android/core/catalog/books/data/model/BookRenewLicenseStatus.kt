/*
 * Lists the four license renewal outcomes; Gson matches each JSON string to a constant by that
 * constant's SerializedName annotation rather than by its Kotlin name.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

enum class BookRenewLicenseStatus {
    @SerializedName("Unchanged")
    UNCHANGED,
    @SerializedName("Renewed")
    RENEWED,
    @SerializedName("GracePeriodAdded")
    GRACE_PERIOD_ADDED,
    @SerializedName("PurchaseRequired")
    PURCHASE_REQUIRED
}

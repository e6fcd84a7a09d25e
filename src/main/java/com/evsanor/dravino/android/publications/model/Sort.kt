/*
 * Sort orders for publication lists, each bound by Gson to its lowercase JSON name.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

enum class Sort {
    @SerializedName("rate")
    Rate,
    @SerializedName("alpha")
    Alpha,
    @SerializedName("date")
    Date,
    @SerializedName("order")
    Order
}

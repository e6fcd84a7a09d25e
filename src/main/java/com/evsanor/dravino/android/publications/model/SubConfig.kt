/*
 * Mutable settings pair of display mode and sort order, defaulting to List and Rate.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

data class SubConfig(
        @SerializedName("mode")
        var mode: Mode = Mode.List,
        @SerializedName("sort")
        var sort: Sort = Sort.Rate)

/*
 * Gson-mapped single bookmark with title, text, page label, creation Date, and start and end
 * locations; no field has a default, so each one must be supplied.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class BookSingleBookmark(
        @SerializedName("title")
        val title: String,
        @SerializedName("text")
        val text: String,
        @SerializedName("pageLabel")
        val pageLabel: String,
        @SerializedName("createdAt")
        val createdAt: Date,
        @SerializedName("startLocation")
        val startLocation: BookSingleLocation,
        @SerializedName("endLocation")
        val endLocation: BookSingleLocation
)

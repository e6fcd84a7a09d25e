/*
 * Holds one saved highlight: its text, page label, colour, creation time, and start and end
 * positions as BookSingleLocation values that Gson reads and writes.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Each property is tied to a fixed JSON key by SerializedName, so renaming a property in Kotlin
 * leaves the stored format unchanged.
 */
public data class BookSingleHighlight(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("pageLabel")
    val pageLabel: String,
    @SerializedName("start")
    val start: BookSingleLocation,
    @SerializedName("end")
    val end: BookSingleLocation,
    @SerializedName("color")
    val color: String,
    @SerializedName("createdAt")
    val createdAt: Date,
)

/*
 * Maps the JSON "print" and "copy" integers and the "start" and "end" dates into one value, and
 * any of the four may be null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Rights (
    @SerializedName("print")
    val print: Int?,

    @SerializedName("copy")
    val copy: Int?,

    @SerializedName("start")
    val start: Date?,

    @SerializedName("end")
    val end: Date?
)

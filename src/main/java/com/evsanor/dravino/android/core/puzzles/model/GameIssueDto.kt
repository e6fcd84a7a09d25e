/*
 * Holds one puzzle issue as Gson maps it, and reformats its issue date for display.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

data class GameIssueDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("titleId") val titleId: Int = 0,
    @SerializedName("issueDate") val issueDate: String = "",
    @SerializedName("slug") val slug: String? = null,
) {
    /**
     * Parses issueDate as yyyy-MM-dd and formats it again with the caller's pattern and locale. An
     * empty issueDate returns "" without parsing, but a non-empty value in another shape makes
     * parse throw ParseException.
     */
    fun getDate(format: String, locale: Locale): String {
        return if (issueDate.isEmpty()) {
            ""
        } else {
            SimpleDateFormat(
                "yyyy-MM-dd",
                locale
            ).parse(issueDate)?.let {
                SimpleDateFormat(format, locale).format(it)
            }.orEmpty()
        }
    }
}

/*
 * Gson walks the nested year, month and day objects and turns each day into one IssueEntry. The
 * year, month and day keys are parsed into that entry's date.
 */
package com.lanvinix.dravino.android.data.api.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import issues.IssueCalendar
import issues.IssueEntry
import timber.log.Timber
import java.lang.reflect.Type
import java.util.Date

/**
 * Deserializes an issues catalog response (Years -> months -> days) into [IssueCalendar].
 * Entries that fail to parse are logged and skipped.
 */
object IssueCalendarDeserializer : JsonDeserializer<IssueCalendar> {

    /**
     * Calendar months are zero-based, so a JSON month of 3 becomes index 2 (March). The time of
     * day stays at the current clock time.
     */
    private fun createDate(year: Int, month: Int, day: Int): Date {
        val cal = java.util.Calendar.getInstance()
        cal.set(year, month - 1, day)
        return cal.time
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): IssueCalendar {
        // A null element yields an empty calendar instead of an error.
        val jObject = json?.asJsonObject ?: return IssueCalendar(emptyList())
        val issueEntries = mutableListOf<IssueEntry>()
        val years = jObject.getAsJsonObject("Years")
        for (yearKey in years.keySet()) {
            val year = years.getAsJsonObject(yearKey)
            for (monthKey in year.keySet()) {
                val month = year.getAsJsonObject(monthKey)
                for (dayKey in month.keySet()) {
                    try {
                        val day = month.getAsJsonObject(dayKey)
                        // A missing Dis or P field defaults to 0, and a missing V defaults to an
                        // empty string, so a partial day still produces an entry.
                        val id = if (day.has("Dis")) day.get("Dis").asInt else 0
                        val pages = if (day.has("P")) day.get("P").asInt else 0
                        val version = if (day.has("V")) day.get("V").asString else ""
                        val dateInt = Integer.parseInt(yearKey)
                        val monthInt = Integer.parseInt(monthKey)
                        val date = createDate(dateInt, monthInt, Integer.parseInt(dayKey))
                        issueEntries.add(IssueEntry(id, pages, version, date))
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
        return IssueCalendar(issueEntries.toList())
    }
}

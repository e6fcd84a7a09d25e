/*
 * Gson type adapter that reads and writes dates as strings, using a pattern and time zone chosen
 * by the caller. One SimpleDateFormat serves both reading and writing.
 */
package com.evsanor.dravino.android.core.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import timber.log.Timber
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class GsonCustomDateAdapter : TypeAdapter<Date> {

    private val dateFormat: SimpleDateFormat

    constructor(dateFormatTemplate: String, timeZone: TimeZone = TimeZone.getDefault()) {
        // Uses the device locale at construction time, so any month or day names in the pattern
        // follow that locale.
        this.dateFormat = SimpleDateFormat(dateFormatTemplate, Locale.getDefault()).apply { this.timeZone = timeZone }
    }

    override fun read(reader: JsonReader?): Date? {

        try {
            val stringDate = reader?.nextString()

            if (stringDate != null) {
                // SimpleDateFormat is not thread-safe, so this lock serialises parse and format
                // calls made on the shared instance.
                synchronized(dateFormat) {
                    return dateFormat.parse(stringDate)
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a non-string token or unparseable text, is logged, and read
            // returns null.
            Timber.e(e)
        }

        return null
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: Date?) {

        if (value == null || writer == null) {

            return
        }

        writer.value(synchronized(dateFormat) { dateFormat.format(value) })
    }

}

/*
 * Stores a string list in Room as one comma-joined string.
 */
package com.welredor.android.common.room.converters

import androidx.room.TypeConverter

object ListStringConverter {
    @JvmStatic
    @TypeConverter
    fun fromList(value: List<String>): String =
        value.joinToString(separator = ",")

    @JvmStatic
    @TypeConverter
    fun toList(value: String): List<String> =
        if (value == "") {
            emptyList()
        } else {
            value.split(',')
        }
}

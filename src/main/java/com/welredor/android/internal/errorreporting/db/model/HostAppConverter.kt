/*
 * Converts HostApp to and from a JSON string with a Moshi-built adapter so Room can keep it in one
 * text column.
 */
package com.welredor.android.internal.errorreporting.db.model

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi

internal object HostAppConverter {

    private val adapter = HostAppJsonAdapter(Moshi.Builder().build())

    @TypeConverter
    fun fromHostApp(hostApp: HostApp): String {
        return adapter.toJson(hostApp)
    }

    @TypeConverter
    fun toHostApp(hostApp: String): HostApp? {
        return adapter.fromJson(hostApp)
    }
}

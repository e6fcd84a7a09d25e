/*
 * Room converters keeping a Platform column as text, written with nameString and read back through
 * Platform.fromString.
 */
package com.welredor.android.common.room.converters

import androidx.room.TypeConverter
import com.welredor.android.context.Platform

object PlatformConverter {
    @TypeConverter
    fun fromPlatform(platform: Platform): String =
        platform.nameString

    @TypeConverter
    fun toPlatform(platform: String): Platform =
        Platform.fromString(platform)
}

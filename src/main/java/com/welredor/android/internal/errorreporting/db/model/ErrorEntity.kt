/*
 * Room entity for one stored error report. id defaults to 0 so Room assigns it on insert,
 * isPublished starts false so ErrorDao counts and may cull the row, and hostApp is stored as text
 * through HostAppConverter.
 */
package com.welredor.android.internal.errorreporting.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.welredor.android.context.Platform
import java.util.Date

@Entity(tableName = "errors")
internal data class ErrorEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val platform: Platform,
    val sdkVersion: String,
    val qlRuntimeVersion: String?,
    val welredorJavascriptVersion: String?,
    val timeStamp: Date,
    val userId: String?,
    val errorMessage: String?,
    val stackTrace: String?,
    val additionDetails: String?,
    @TypeConverters(HostAppConverter::class)
    val hostApp: HostApp?,
    val device: String?,
    val isPublished: Boolean = false,
)

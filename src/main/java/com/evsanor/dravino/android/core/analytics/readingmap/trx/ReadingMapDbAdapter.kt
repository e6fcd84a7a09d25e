/*
 * Keeps reading-map messages as type and message rows in one SQLite table, reached through
 * ServiceLocator's databaseHelper. `insert` adds a row, `getData` returns a cursor over all rows
 * and `delete` empties the table. Each catches any exception and logs it with Timber, so callers
 * never see the failure.
 */
package com.evsanor.dravino.android.core.analytics.readingmap.trx

import android.content.ContentValues
import android.database.Cursor
import com.evsanor.dravino.android.di.ServiceLocator
import timber.log.Timber

/**
 * Reading-map messages kept while offline (table reading_map_sta, made by DatabaseHelper), sent
 * and cleared by ReadingMapService once the network is back.
 */
object ReadingMapDbAdapter {
    private const val TABLE_NAME = "reading_map_sta"

    @JvmField
    val CREATE_INDEXES = arrayOf<String>()

    /**
     * A getter, so the database is looked up again on every access rather than once.
     */
    private val database get() = ServiceLocator.getInstance().databaseHelper.database

    fun insert(type: Int, message: String) {
        try {
            database.insert(TABLE_NAME, null, ContentValues().apply {
                put("type", type)
                put("message", message)
            })
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Returns null instead of throwing when the query fails; the caller owns the returned cursor
     * and must close it.
     */
    fun getData(): Cursor? = try {
        database.query(TABLE_NAME, arrayOf("type", "message"), null, null, null, null, null)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    fun delete() {
        try {
            // The null where clause removes every row, not only the rows a previous `getData`
            // returned.
            database.delete(TABLE_NAME, null, null)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

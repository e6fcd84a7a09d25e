/*
 * Keeps string payloads in one SQLite table of key/payload rows, where a key may repeat because
 * nothing makes it unique. Inserts and deletes run only when the helper exposes a database, and
 * they log any exception through Timber instead of throwing. Reads walk a cursor and collect every
 * payload stored for the key.
 */
package com.evsanor.dravino.android.core.analytics.storage

import android.content.ContentValues

import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter

import timber.log.Timber
class AnalyticsOfflineSQLiteDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {

    companion object Companion {

        internal const val TABLE_NAME = "custom_analytics_offline"

        /**
         * There is no primary key or unique constraint, so each insert adds a row, even when the
         * same key and payload already exist.
         */
        internal const val CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                Columns.KEY + " TEXT NOT NULL, " +
                Columns.PAYLOAD + " TEXT NOT NULL" +
                ");"

        /**
         * Indexes the key column that both get and delete filter on.
         */
        internal const val CREATE_INDEXES = "CREATE INDEX custom_analytics_offline_idx_by_key ON " +
                TABLE_NAME + "(" + Columns.KEY + ");"

        object Columns {
            const val KEY = "key"
            const val PAYLOAD = "payload"
        }

    }

    fun insert(key: String, payload: String) {
        val initialValues = ContentValues()
        initialValues.put(Columns.KEY, key)
        initialValues.put(Columns.PAYLOAD, payload)
        // With no database, the insert is dropped without any error.
        databaseHelper.database?.let {
            try {
                it.insert(TABLE_NAME, null, initialValues)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun get(key: String): List<String> {
        val list = mutableListOf<String>()
        getEntities(
            databaseHelper.database,
            TABLE_NAME,
            null,
            "${Columns.KEY}='${key}'",
            null,
            null
        )?.use {
            // Looked up once, since every row read in the loop comes from this column.
            val colIndex: Int = it.getColumnIndex(Columns.PAYLOAD)
            while (it.moveToNext()) {
                list.add(it.getString(colIndex))
            }
        }

        return list
    }

    /**
     * Deletes all payloads stored under the given key.
     *
     * @param key Key whose payloads are removed
     */
    fun delete(key: String) {
        databaseHelper.database?.let {
            try {
                it.delete(
                    TABLE_NAME,
                    "${Columns.KEY}=?",
                    arrayOf(key)
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

}

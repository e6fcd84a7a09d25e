/*
 * Holds the schema and static write helpers for a table that links each edition cid to a parent
 * cid with an order, scoped by service id. Callers pass the database, so any transaction around
 * deleteAll followed by insertItem calls is theirs to open.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class NewspaperEditionDbAdapter {
    object Columns {
        const val SERVICE_ID = "service_id"
        const val CID = "cid"
        const val PARENT_CID = "parent_cid"
        const val ORDER = "order_num"
    }

    companion object {
        const val TABLE_NAME = "newspaper_edition"

        /**
         * The key spans service, cid and parent, so the same cid may appear under several parents
         * within one service.
         */
        const val CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME (${Columns.SERVICE_ID} INTEGER NOT NULL," +
                    "${Columns.CID} TEXT NOT NULL," +
                    "${Columns.PARENT_CID} TEXT," +
                    "${Columns.ORDER} INTEGER, " +
                    "CONSTRAINT primary_key_constraint PRIMARY KEY (${Columns.SERVICE_ID},${Columns.CID}, ${Columns.PARENT_CID} )" +
                    ");"

        val CREATE_INDEXES = arrayOf(
            "CREATE INDEX ${TABLE_NAME}_idx_by_${Columns.SERVICE_ID} ON ${TABLE_NAME}(${Columns.SERVICE_ID});",
            "CREATE INDEX ${TABLE_NAME}_idx_by_${Columns.CID} ON ${TABLE_NAME}(${Columns.CID});",
            "CREATE INDEX ${TABLE_NAME}_idx_by_${Columns.PARENT_CID} ON ${TABLE_NAME}(${Columns.PARENT_CID});"
        )

        fun deleteAll(db: SQLiteDatabase, serviceId: Long) {
            // Only rows of this service are deleted; the numeric id is written straight into the
            // clause with no bound arguments.
            db.delete(
                TABLE_NAME, "${Columns.SERVICE_ID}=$serviceId",
                null
            )
        }

        fun insertItem(db: SQLiteDatabase, serviceId: Long, cid: String, parentCid: String, order : Int) {
            val values = ContentValues()
            values.put(Columns.CID, cid)
            values.put(Columns.PARENT_CID, parentCid)
            values.put(Columns.ORDER, order)
            values.put(Columns.SERVICE_ID, serviceId)

            try {
                // SQLiteDatabase.insert reports a key clash by returning -1 rather than throwing,
                // so a repeated (service, cid, parent) triple is dropped without a log entry.
                db.insert(TABLE_NAME, null, values)
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        }
    }
}

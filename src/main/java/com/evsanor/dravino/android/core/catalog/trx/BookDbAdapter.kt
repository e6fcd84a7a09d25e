/*
 * Keeps one row per book id with three text columns: location, bookmarks and highlights. Each
 * public getter or updater forwards to a shared read helper or upsert helper with the column name.
 * Reads return the first matching row's value. Writes update the existing row or insert a new one
 * inside a transaction, and delete removes the row.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.evsanor.dravino.android.core.DatabaseHelper

class BookDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {

    /**
     * Returns null when no row matches or the column holds null; only the first row is read.
     */
    private fun getBookTextColumn(cid: String, field: String): String? {
        var res: String? = null
        val db: SQLiteDatabase? = databaseHelper.database
        getEntities(db, TABLE_NAME, null, "$CID='${cid.replace("'", "''")}'", null, null)?.use { c ->
            if(c.moveToNext()) {
                val fieldIndex = c.getColumnIndex(field)
                res = c.getString(fieldIndex)
            }
        }

        return res
    }

    private fun updateBookTextColumn(cid: String, field: String, value: String) {
        val db: SQLiteDatabase = databaseHelper.database
        db.beginTransaction()
        try {
            val contentValue = ContentValues()
            // Counted before writing so the choice between update and insert follows what is
            // stored; the UNIQUE constraint on cid keeps this at 0 or 1.
            val noOfRecords = BaseDbAdapter.getCount(TABLE_NAME, "$CID = ?", arrayOf(cid))
            if (noOfRecords > 1) {
                timber.log.Timber.tag("BOOK").e("We shouldn't have more than 1 record for the book in the Database")
            }
            // The update changes only the given column, leaving the other two as they were.
            if (noOfRecords > 0) {
                contentValue.put(field, value)
                db.update(TABLE_NAME, contentValue, "$CID = ?", arrayOf(cid))
            }
            else {
                // A new row gets just the id and this column; the other text columns start as
                // null, so getBookmarks on a book that only has a location returns null.
                contentValue.put(CID, cid)
                contentValue.put(field, value)
                db.insert(TABLE_NAME, null, contentValue)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        } finally {
            db.endTransaction()
        }
    }

    fun delete(cid: String) {
        val db: SQLiteDatabase? = databaseHelper.database
        try {
            db?.delete(TABLE_NAME, "$CID=?", arrayOf(cid))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    fun getLocation(cid: String): String? {
        return getBookTextColumn(cid, LOCATION)
    }

    fun updateLocation(cid: String, location: String)  {
        updateBookTextColumn(cid, LOCATION, location)
    }

    fun getBookmarks(cid: String): String? {
        return getBookTextColumn(cid, BOOKMARKS)
    }

    fun updateBookmarks(cid: String, bookmarks: String)  {
        updateBookTextColumn(cid, BOOKMARKS, bookmarks)
    }
    fun getHighlights(cid: String): String? {
        return getBookTextColumn(cid, HIGHLIGHTS)
    }

    fun updateHighlights(cid: String, highlights: String)  {
        updateBookTextColumn(cid, HIGHLIGHTS, highlights)
    }

    companion object {
        const val TABLE_NAME = "books"
        const val CID = "cid"
        const val LOCATION = "location"
        const val BOOKMARKS = "bookmarks"
        const val HIGHLIGHTS = "highlights"

        const val CREATE_TABLE = """CREATE TABLE $TABLE_NAME ($CID TEXT NOT NULL UNIQUE, $LOCATION TEXT,$BOOKMARKS TEXT,$HIGHLIGHTS TEXT);"""
    }
}

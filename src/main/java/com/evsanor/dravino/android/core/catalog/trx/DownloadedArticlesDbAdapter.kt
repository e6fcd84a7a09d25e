/*
 * Stores downloaded article JSON in the "issue_articles" table, keyed by the library item's cid.
 * updateArticles parses and inserts each element, and getArticles reads them back into a map by
 * article id. deleteArticle removes every row for that cid. The table has no unique key, so
 * calling updateArticles twice for the same item stores duplicate rows.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class DownloadedArticlesDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {

    /**
     * Removes all articles of the item, not a single one, since only the cid is matched.
     */
    fun deleteArticle(myLibraryItem: MyLibraryItem) {
        val db = databaseHelper.getDatabase() ?: return
        try {
            db.delete(
                TABLE_NAME,
                "${Columns.COLLECTION_ID} = ? ",
                arrayOf(myLibraryItem.cid)
            )
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    fun getArticles(myLibraryItem: MyLibraryItem): Map<String, JsonObject> {
        val db = databaseHelper.getDatabase()
        val result = mutableMapOf<String, JsonObject>()
        getEntities(db,
            TABLE_NAME,
            null,
            "${Columns.COLLECTION_ID} = '${myLibraryItem.cid?.replace("'", "''")}'",
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val articleId = cursor.getColumnIndex(Columns.ARTICLE_ID).let {
                    cursor.getString(it)
                }
                val articleJson = cursor.getColumnIndex(Columns.ARTICLE_JSON).let {
                    JsonParser.parseString(cursor.getString(it)).asJsonObject
                }
                // Duplicate rows for one article id collapse to a single entry; whichever the
                // cursor returns last wins.
                result[articleId] = articleJson
            }
        }
        return result
    }

    fun updateArticles(myLibraryItem: MyLibraryItem, json: JsonArray) {
        val db = databaseHelper.getDatabase()
        db.beginTransaction()
        try {
            for (element in json) {
                try {
                    // A non-object element or a parse failure is logged and skipped, and the rest
                    // of the array is still inserted.
                    val jsonObject = element.asJsonObject
                    val article = LoaderFromJson.parse(jsonObject)
                    val values = ContentValues().apply {
                        put(Columns.ARTICLE_ID, article.baseLongArticleId)
                        put(Columns.COLLECTION_ID, myLibraryItem.cid)
                        put(Columns.ARTICLE_JSON, jsonObject.toString())
                    }
                    db.insertOrThrow(TABLE_NAME, null, values)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
            }
            // Commits whatever inserts succeeded; unlike ArticlesDbAdapter there is no early stop.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        object Columns {
            const val ARTICLE_ID = "article_id"
            const val COLLECTION_ID = "cid"
            const val ARTICLE_JSON = "article_json"
        }

        const val TABLE_NAME = "issue_articles"

        const val CREATE_TABLE = """CREATE TABLE $TABLE_NAME (${Columns.ARTICLE_ID} TEXT NOT NULL, ${Columns.COLLECTION_ID} TEXT NOT NULL,${Columns.ARTICLE_JSON} TEXT);"""
    }
}

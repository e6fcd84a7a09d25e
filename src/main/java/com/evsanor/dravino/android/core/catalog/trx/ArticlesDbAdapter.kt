/*
 * Caches article JSON per collection in the "articles" table. updateArticles parses each incoming
 * element and inserts the raw JSON under its article id and collection id. getArticles returns the
 * stored objects for a collection, and deleteArticle removes one pair. The unique index over
 * (article_id, collection_id) makes a second insert of the same pair fail, so updateArticles only
 * adds new rows and never replaces stored ones.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson
import com.evsanor.dravino.android.utils.json.JsonHelper

class ArticlesDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {

    fun deleteArticle(collectionId: String, articleId: String) {
        val db = databaseHelper.getDatabase() ?: return
        try {
            db.delete(
                TABLE_NAME,
                "${Columns.ARTICLE_ID}=? AND ${Columns.COLLECTION_ID}=? ",
                arrayOf(articleId, collectionId)
            )
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    fun getArticles(collectionId: String): JsonArray {
        val db = databaseHelper.getDatabase()
        val result = JsonArray()
        // The collection id is inlined as a SQL string literal with each ' doubled, so a'b becomes
        // 'a''b'.
        getEntities(db, TABLE_NAME, null, Columns.COLLECTION_ID + "='" + collectionId.replace("'", "''") + "'", null, null)?.use { c ->
            val index = c.getColumnIndex(Columns.ARTICLE_JSON)
            while (c.moveToNext()) {
                // Each stored value must parse as a JSON object; a parse failure here is not
                // caught and ends getArticles with an exception.
                val articleJson = JsonParser.parseString(c.getString(index)).asJsonObject
                result.add(articleJson)
            }
        }
        return result
    }

    fun updateArticles(collectionId: String, json: JsonArray) {
        val db = databaseHelper.getDatabase()
        db.beginTransaction()
        try {
            for (i in 0 until json.size()) {
                val articleJson = json[i]
                try {
                    // Only the nested object that JsonHelper picks by keys "Data"/"data" is
                    // parsed, yet the whole outer element is what gets stored.
                    val article = LoaderFromJson.parse(JsonHelper.getAsJsonObjectFromKeys(articleJson, "Data", "data"))
                    // Stops at the first article that belongs to no collection
                    if (article.mCollectionNames.isEmpty()) {
                        break
                    }
                    val values = ContentValues().apply {
                        put(Columns.ARTICLE_ID, article.baseLongArticleId)
                        put(Columns.COLLECTION_ID, collectionId)
                        put(Columns.ARTICLE_JSON, articleJson.toString())
                    }
                    // A duplicate pair violates the unique index and throws; the catch below skips
                    // that element and the loop goes on.
                    db.insertOrThrow(TABLE_NAME, null, values)
                } catch (e: Throwable) {
                    continue
                }
            }
            // Reached after the loop ends or breaks, so every insert made so far is committed; an
            // exception outside the per-element catch skips this and the transaction rolls back.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        object Columns {
            const val ARTICLE_ID = "article_id"
            const val COLLECTION_ID = "collection_id"
            const val ARTICLE_JSON = "article_json"
        }

        const val TABLE_NAME = "articles"

        const val CREATE_TABLE = """CREATE TABLE $TABLE_NAME (${Columns.ARTICLE_ID} TEXT NOT NULL, ${Columns.COLLECTION_ID} TEXT NOT NULL,${Columns.ARTICLE_JSON} TEXT);"""

        const val CREATE_INDEXES =
            """CREATE UNIQUE INDEX ${TABLE_NAME}_idx_by_${Columns.ARTICLE_ID}_and_${Columns.COLLECTION_ID} ON $TABLE_NAME(${Columns.ARTICLE_ID}, ${Columns.COLLECTION_ID});"""
    }
}

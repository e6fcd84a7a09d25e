/*
 * Represents a queued offline request to add one article to several collections, held as a JSON
 * object in mData. The first constructor builds it from collection objects, sorting them by
 * whether they have an offline id; the second rebuilds it from a stored database row. The
 * collections and offlineCollections getters parse the comma-joined ids back into sets, and onItem
 * gives the article id.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import android.text.TextUtils
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.utils.json.JsonHelper

class AddArticleToCollectionAction : OfflineAction {
    private var articleId: String

    constructor(articleId: String, collections: Set<Collection>) {
        this.articleId = articleId
        val onlineCollections = HashSet<String>()
        val offlineCollections = HashSet<String>()
        for (collection in collections) {
            // An offlineId of -1 means no offline id, so the collection is referred to by its id.
            // For example, offlineId 12 goes into offline_collections as "12", while offlineId -1
            // with id "abc" goes into collections as "abc".
            if (collection.offlineId != -1L) {
                offlineCollections.add(collection.offlineId.toString())
            } else {
                onlineCollections.add(collection.id)
            }
        }
        // Ids are joined with commas in HashSet iteration order, so their order in the stored
        // string is not fixed; an empty set gives an empty string.
        mData = JsonHelper.JsonBuilder()
            .add(ARTICLE_ID, articleId)
            .add(COLLECTIONS, TextUtils.join(",", onlineCollections))
            .add(OFFLINE_COLLECTIONS, TextUtils.join(",", offlineCollections))
            .build()
    }

    constructor(cursor: Cursor) {
        // Columns are found by name, so the row's column order does not matter.
        val serviceId = cursor.getColumnIndex("service_id")
        val actionId = cursor.getColumnIndex("action_id")
        val actionOnItem = cursor.getColumnIndex("action_on_item")
        val actionData = cursor.getColumnIndex("action_data")
        // Falls back to ServiceLocator.getInstance().service when the stored service id no longer resolves.
        mService = ServiceLocator.getInstance().serviceManager.getById(cursor.getLong(serviceId)) ?: ServiceLocator.getInstance().service
        mId = cursor.getLong(actionId)
        articleId = cursor.getString(actionOnItem)
        mData = JsonParser().parse(cursor.getString(actionData)).asJsonObject
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/add_article_to_collection"
    }

    /**
     * An empty stored string yields an empty set.
     */
    val collections: Set<String>
        get() {
            val collectionsString = mData[COLLECTIONS].asString
            // Splitting an empty string yields one empty element, which would otherwise become a
            // set holding "".
            if (collectionsString.isEmpty()) return HashSet()
            return HashSet(listOf(*collectionsString.split(",").toTypedArray()))
        }

    val offlineCollections: Set<String>
        get() {
            val offlineCollectionsString = mData[OFFLINE_COLLECTIONS].asString
            if (offlineCollectionsString.isEmpty()) return HashSet()
            return HashSet(listOf(*offlineCollectionsString.split(",").toTypedArray()))
        }

    override fun onItem(): String {
        return articleId
    }

    override fun getType(): Int {
        // Type code that sets this action apart; each OfflineAction class here returns a different
        // number.
        return 5
    }

    companion object {
        const val ARTICLE_ID = "article_id"
        const val COLLECTIONS = "collections"
        const val OFFLINE_COLLECTIONS = "offline_collections"
    }
}

/*
 * Represents a queued offline request to delete one collection by id. The id is kept both in the
 * field returned by onItem and in the mData JSON. When the action is rebuilt from a row, the field
 * comes from the item column and the JSON from the data column.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class DeleteCollectionAction : OfflineAction {
    private var collectionId: String

    constructor(collectionId: String) {
        this.collectionId = collectionId
        mData = JsonHelper.JsonBuilder()
            .add(COLLECTION_ID, collectionId)
            .build()
    }

    constructor(cursor: Cursor) {
        val serviceId = cursor.getColumnIndex("service_id")
        val actionId = cursor.getColumnIndex("action_id")
        val actionOnItem = cursor.getColumnIndex("action_on_item")
        val actionData = cursor.getColumnIndex("action_data")

        mService = ServiceLocator.getInstance().serviceManager.getById(cursor.getLong(serviceId)) ?: ServiceLocator.getInstance().service
        mId = cursor.getLong(actionId)
        // Taken from the item column rather than from the JSON's collection_id entry.
        collectionId = cursor.getString(actionOnItem)
        mData = JsonParser().parse(cursor.getString(actionData)).asJsonObject
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/delete_collection"
    }

    override fun onItem(): String {
        return collectionId
    }

    override fun getType(): Int {
        return 6
    }

    companion object {
        const val COLLECTION_ID = "collection_id"
    }
}

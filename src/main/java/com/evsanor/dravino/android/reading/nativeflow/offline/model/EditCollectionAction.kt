/*
 * Represents a queued offline edit of a collection's title and visibility. Only those two values
 * go into the mData JSON; the collection id lives in the field returned by onItem, and a row
 * restores it from the item column. title and isPublic are parsed from the JSON on each access.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class EditCollectionAction : OfflineAction {
    private var collectionId: String

    constructor(collectionId: String, title: String?, isPublic: Boolean) {
        this.collectionId = collectionId
        mData = JsonHelper.JsonBuilder()
            .add(TITLE, title)
            .add(IS_PUBLIC, isPublic)
            .build()
    }

    constructor(cursor: Cursor) {
        val serviceId = cursor.getColumnIndex("service_id")
        val actionId = cursor.getColumnIndex("action_id")
        val actionOnItem = cursor.getColumnIndex("action_on_item")
        val actionData = cursor.getColumnIndex("action_data")

        mService = ServiceLocator.getInstance().serviceManager.getById(cursor.getLong(serviceId)) ?: ServiceLocator.getInstance().service
        mId = cursor.getLong(actionId)
        // The JSON holds no collection id, so this column is the only place it is read from.
        collectionId = cursor.getString(actionOnItem)
        mData = JsonParser().parse(cursor.getString(actionData)).asJsonObject
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/edit_collection"
    }

    val title: String?
        get() {
            // Defaults to an empty string, as CreateCollectionAction's title getter does.
            val title = JsonHelper.get(mData, TITLE, "")
            return title
        }

    val isPublic: Boolean
        get() = JsonHelper.get(mData, IS_PUBLIC, false)

    override fun onItem(): String {
        return collectionId
    }

    override fun getType(): Int {
        return 7
    }

    companion object {
        const val TITLE = "title"
        const val IS_PUBLIC = "is_public"
    }
}

/*
 * Represents a queued offline request to create a collection from a title and a public flag, both
 * kept only in the mData JSON. Unlike the other actions, its row constructor reads no item column.
 * title and isPublic are read from the JSON on each access.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class CreateCollectionAction : OfflineAction {
    constructor(title: String?, isPublic: Boolean) {
        mData = JsonHelper.JsonBuilder()
            .add(TITLE, title)
            .add(IS_PUBLIC, isPublic)
            .build()
    }

    constructor(cursor: Cursor) {
        val serviceId = cursor.getColumnIndex("service_id")
        val actionId = cursor.getColumnIndex("action_id")
        val actionData = cursor.getColumnIndex("action_data")

        mService = ServiceLocator.getInstance().serviceManager.getById(cursor.getLong(serviceId)) ?: ServiceLocator.getInstance().service
        mId = cursor.getLong(actionId)
        mData = JsonParser().parse(cursor.getString(actionData)).asJsonObject
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/create_collection"
    }

    /**
     * Defaults are an empty title and false.
     */
    val title: String?
        get() = JsonHelper.get(mData, TITLE, "")
    val isPublic: Boolean
        get() = JsonHelper.get(mData, IS_PUBLIC, false)

    /**
     * Returns a fixed string, the same as the analytics page path, rather than an id.
     */
    override fun onItem(): String {
        return "/dravino/offline/create_collection"
    }

    override fun getType(): Int {
        return 8
    }

    companion object {
        const val TITLE = "title"
        const val IS_PUBLIC = "is_public"
    }
}

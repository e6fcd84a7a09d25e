/*
 * Records an article vote made offline as a queued action. The article id is held in a field for
 * onItem, while the id and the vote are stored in the inherited JSON data. The Cursor constructor
 * restores all of this from a stored row.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class VoteArticleAction : OfflineAction {
    private var articleId: String

    constructor(articleId: String, vote: Int) {
        this.articleId = articleId
        mData = JsonHelper.JsonBuilder()
                .add(ARTICLE_ID, articleId)
                .add(VOTE, vote)
                .build()
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/vote_article"
    }

    val vote: Int
        get() = mData.get(VOTE).asInt

    override fun onItem(): String {
        return articleId
    }

    constructor(cursor: Cursor) {
        val serviceIdIndex = cursor.getColumnIndex("service_id")
        val actionIdIndex = cursor.getColumnIndex("action_id")
        val actionOnItemIndex = cursor.getColumnIndex("action_on_item")
        val actionDataIndex = cursor.getColumnIndex("action_data")
        mService = ServiceLocator.getInstance().serviceManager.getById(cursor.getLong(serviceIdIndex))
                ?: ServiceLocator.getInstance().service
        mId = cursor.getLong(actionIdIndex)
        // The article id comes from the action_on_item column, not from the JSON.
        articleId = cursor.getString(actionOnItemIndex)
        mData = JsonParser().parse(cursor.getString(actionDataIndex)).asJsonObject
    }

    override fun getType(): Int {
        return 0
    }

    companion object {
        internal const val ARTICLE_ID = "article_id"
        internal const val VOTE = "vote"
    }
}

/*
 * Represents a queued offline request to delete a comment. The post id is the item returned by
 * onItem, and the issue and article ids ride along in the mData JSON, which also repeats the post
 * id. When rebuilt from a row, the post id comes from the item column and the other ids are read
 * from the JSON on access.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class DeleteCommentAction : OfflineAction {
    private var postId: String

    /**
     * issueId and articleId are accepted as null and passed to the JSON builder as given.
     */
    constructor(issueId: String?, articleId: String?, postId: String) {
        this.postId = postId

        mData = JsonHelper.JsonBuilder()
            .add(ARTICLE_ID, articleId)
            .add(POST_ID, this.postId)
            .add(ISSUE_ID, issueId)
            .build()
    }

    constructor(cursor: Cursor) {
        val serviceId = cursor.getColumnIndex("service_id")
        val actionId = cursor.getColumnIndex("action_id")
        val actionOnItem = cursor.getColumnIndex("action_on_item")
        val actionData = cursor.getColumnIndex("action_data")

        mService = ServiceLocator.getInstance().serviceManager.getById(cursor.getLong(serviceId)) ?: ServiceLocator.getInstance().service
        mId = cursor.getLong(actionId)
        // The post id is taken from the item column, not from the JSON's post_id entry.
        postId = cursor.getString(actionOnItem)
        mData = JsonParser().parse(cursor.getString(actionData)).asJsonObject
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/delete_comment"
    }

    /**
     * Each getter reads the JSON afresh with an empty-string default.
     */
    val articleId: String?
        get() = JsonHelper.get(mData, ARTICLE_ID, "")
    val issueId: String?
        get() = JsonHelper.get(mData, ISSUE_ID, "")

    override fun onItem(): String {
        return postId
    }

    override fun getType(): Int {
        return 3
    }

    companion object {
        const val ARTICLE_ID = "article_id"
        const val POST_ID = "post_id"
        const val ISSUE_ID = "issue_id"
    }
}

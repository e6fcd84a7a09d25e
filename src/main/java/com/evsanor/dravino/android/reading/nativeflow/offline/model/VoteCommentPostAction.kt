/*
 * Records a vote on a comment post made offline as a queued action. The post id serves as the
 * action's item, and the issue id is exposed for callers. Both the new-action constructor and the
 * Cursor constructor leave issue id, post id and vote in the inherited JSON data.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class VoteCommentPostAction : OfflineAction {
    private var postId: String
    var issueId: String? = null
        private set

    constructor(issueId: String?, postId: String, vote: Int) {
        this.issueId = issueId
        this.postId = postId
        mData = JsonHelper.JsonBuilder()
                .add(ISSUE_ID, issueId)
                .add(POST_ID, this.postId)
                .add(VOTE, vote)
                .build()
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/vote_comment"
    }

    val vote: Int
        get() = JsonHelper.get(mData, VOTE, 0)

    override fun onItem(): String {
        return postId
    }

    constructor(cursor: Cursor) {
        val serviceIdIndex = cursor.getColumnIndex("service_id")
        val actionIdIndex = cursor.getColumnIndex("action_id")
        val actionOnItemIndex = cursor.getColumnIndex("action_on_item")
        val actionDataIndex = cursor.getColumnIndex("action_data")
        mService = ServiceLocator.getInstance().serviceManager.getById(cursor.getLong(serviceIdIndex))
                ?: ServiceLocator.getInstance().service
        mId = cursor.getLong(actionIdIndex)
        postId = cursor.getString(actionOnItemIndex)
        mData = JsonParser().parse(cursor.getString(actionDataIndex)).asJsonObject
        // issueId has no column of its own, so it is recovered from the JSON once mData is parsed,
        // and this line must stay after that assignment.
        issueId = JsonHelper.get(mData, ISSUE_ID, "")
    }

    override fun getType(): Int {
        return 1
    }

    companion object {
        internal const val ISSUE_ID = "issue_id"
        internal const val POST_ID = "post_id"
        internal const val VOTE = "vote"
    }
}

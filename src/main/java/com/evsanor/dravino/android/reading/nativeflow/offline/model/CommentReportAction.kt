/*
 * Represents a queued offline report on a comment. The article id, post id and report value go
 * into the mData JSON, or are restored from a stored row. onItem returns the post id, while the
 * article id travels inside the JSON and is read back from it when a row is loaded.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class CommentReportAction : OfflineAction {
    var articleId: String? = null
        private set
    private var postId: String? = null

    constructor(articleId: String?, postId: String?, report: Int) {
        this.articleId = articleId
        this.postId = postId

        mData = JsonHelper.JsonBuilder()
            .add(ARTICLE_ID, articleId)
            .add(POST_ID, this.postId)
            .add(REPORT, report)
            .build()
    }

    constructor(cursor: Cursor) {
        val serviceId = cursor.getColumnIndex("service_id")
        val actionId = cursor.getColumnIndex("action_id")
        val actionOnItem = cursor.getColumnIndex("action_on_item")
        val actionData = cursor.getColumnIndex("action_data")

        mService = ServiceLocator.getInstance().serviceManager.getById(cursor.getLong(serviceId)) ?: ServiceLocator.getInstance().service
        mId = cursor.getLong(actionId)
        // The post id comes from the row's item column, but the article id is read from the JSON
        // with an empty-string default.
        postId = cursor.getString(actionOnItem)
        mData = JsonParser().parse(cursor.getString(actionData)).asJsonObject
        articleId = JsonHelper.get(mData, ARTICLE_ID, "")
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/comment_report"
    }

    val report: Int
        get() = JsonHelper.get(mData, REPORT, 0)

    override fun onItem(): String? {
        return postId
    }

    override fun getType(): Int {
        return 2
    }

    companion object {
        const val ARTICLE_ID = "article_id"
        const val POST_ID = "post_id"
        const val REPORT = "report"
    }
}

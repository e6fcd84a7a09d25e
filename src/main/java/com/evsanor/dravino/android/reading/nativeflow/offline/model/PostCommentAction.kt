/*
 * Wraps a comment or reply written while offline as a queued action whose fields all live in one
 * JSON object, so it can be stored and replayed later. The first constructor packs method, issue,
 * article, subject, text, parent reference and attachment ids into mData. The Cursor constructor
 * rebuilds that same object from a stored row, and every getter reads back from the JSON rather
 * than from separate fields.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.CommentAttachment
import com.evsanor.dravino.android.utils.json.JsonHelper

class PostCommentAction : OfflineAction {
    /**
     * Kept outside the JSON so onItem can return it directly, and both constructors must set it.
     */
    private var mArticleId: String

    constructor(method: String?,
                issueId: String?,
                parentComment: Comment?,
                articleId: String,
                subject: String?,
                text: String?,
                attachments: ArrayList<CommentAttachment>?) {
        mArticleId = articleId
        // Every value goes into mData, the JSON object inherited from OfflineAction, so the
        // getters below work the same for new and restored actions.
        mData = JsonHelper.JsonBuilder()
                .add(METHOD, method)
                .add(ISSUE_ID, issueId)
                .add(ARTICLE_ID, articleId)
                .add(SUBJECT, subject)
                .add(TEXT, text)
                .build()

        // A reply refers to its parent by server id, or by local id while the parent is still offline
        parentComment?.let {
            if (it.postId != null) {
                mData.addProperty(PARENT_COMMENT_ID, it.postId)
            } else {
                mData.addProperty(OFFLINE_PARENT_COMMENT_ID, it.offlineId)
            }
        }
        // A null or empty list adds no attachments key, so getAttachments then returns its
        // default.
        if (attachments != null && attachments.size > 0) {
            var fileIds = ""
            for (attachment in attachments) {
                // Builds one query-string fragment: attachments with artifact ids a1 and b2 give
                // "&fileIds=a1&fileIds=b2".
                fileIds += "&fileIds=" + attachment.artifactId
            }
            mData.addProperty(ATTACHMENTS, fileIds)
        }
    }

    fun dependsOnOfflineComment(): Boolean {
        // The -1 passed to JsonHelper as a default applies when no offline parent id was stored,
        // so this is true only for replies whose parent was itself still offline.
        return getOfflineParentCommentId() != -1L
    }

    override fun getAnalyticsPageView(): String {
        return "/dravino/offline/post_comment"
    }

    fun getArticleId(): String? {
        return JsonHelper.get(mData, ARTICLE_ID, "")
    }

    fun getAttachments(): String? {
        return JsonHelper.get(mData, ATTACHMENTS, "")
    }

    fun getIssueId(): String? {
        return JsonHelper.get(mData, ISSUE_ID, "")
    }

    fun getMethod(): String? {
        return JsonHelper.get(mData, METHOD, "")
    }

    fun getOfflineParentCommentId(): Long {
        return JsonHelper.get(mData, OFFLINE_PARENT_COMMENT_ID, -1).toLong()
    }

    fun getParentCommentId(): String? {
        return JsonHelper.get(mData, PARENT_COMMENT_ID, "")
    }

    fun getSubject(): String? {
        return JsonHelper.get(mData, SUBJECT, "")
    }

    fun getText(): String? {
        return JsonHelper.get(mData, TEXT, "")
    }

    override fun onItem(): String {
        return mArticleId
    }

    constructor(cursor: Cursor) {
        val serviceIdIndex = cursor.getColumnIndex("service_id")
        val actionIdIndex = cursor.getColumnIndex("action_id")
        val actionDataIndex = cursor.getColumnIndex("action_data")
        // When no service matches the stored id, the ServiceLocator.getInstance().service result is used instead.
        mService = ServiceLocator.getInstance().serviceManager.getById(cursor.getLong(serviceIdIndex))
                ?: ServiceLocator.getInstance().service
        mId = cursor.getLong(actionIdIndex)
        mData = JsonParser().parse(cursor.getString(actionDataIndex)).asJsonObject
        // Must come after the mData assignment: the article id is read back from the JSON, because
        // this constructor, unlike the vote actions, takes nothing from the action_on_item column.
        mArticleId = getArticleId()!!
    }

    override fun getType(): Int {
        // Each action subclass returns its own code; the two vote actions use 0 and 1.
        return 4
    }

    companion object {
        internal const val ARTICLE_ID = "article_id"
        internal const val ATTACHMENTS = "attachments"
        internal const val ISSUE_ID = "issue_id"
        internal const val METHOD = "method"
        internal const val OFFLINE_PARENT_COMMENT_ID = "offline_parent_comment_id"
        internal const val PARENT_COMMENT_ID = "parent_comment_id"
        internal const val SUBJECT = "subject"
        internal const val TEXT = "text"
    }
}

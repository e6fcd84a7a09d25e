/*
 * Routes each comment operation (delete, vote, report, post or edit, load thread) either to
 * CommentsService or, when the device reports no network, to locally queued offline actions. The
 * network check runs when the method is called, not when the returned Rx type is subscribed.
 * Offline branches wrap the queue write in a Single or Completable of the same type the online
 * call returns, and build the result locally: a JSON object with "ok" set to true for deletes,
 * recomputed vote counts, or the caller's thread mutated in place. Queued report and vote actions
 * are looked up first and updated by id instead of being inserted twice.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice

import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.net.CommentsService
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.CommentAttachment
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider
import com.evsanor.dravino.android.reading.nativeflow.offline.model.CommentReportAction
import com.evsanor.dravino.android.reading.nativeflow.offline.model.DeleteCommentAction
import com.evsanor.dravino.android.reading.nativeflow.offline.model.PostCommentAction
import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteCommentPostAction
import com.evsanor.dravino.android.reading.nativeflow.offline.trx.OfflineActionDbAdapter
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter
import com.evsanor.dravino.android.utils.json.JsonHelper
import com.evsanor.dravino.android.utils.misc.Extensions
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CommentDataService(private val serviceManager: ServiceManager) {
    /**
     * Offline, the queue work runs on subscription and the Single emits the locally built "ok"
     * object, so callers handle both paths the same way.
     */
    fun deletePost(service: Service?, issueId: String?, articleId: String?, comment: Comment) : Single<JsonElement> {
        return if (isNetworkAvailable()) {
            CommentsService.deletePost(service, issueId, articleId, comment.postId)
        } else {
            Completable.fromAction {
                deleteOfflinePost(comment, service, issueId, articleId)
            }.toSingle { okResponse() }
        }
    }

    /**
     * Both paths emit an array of like count, hate count and the vote just cast, in that order.
     */
    fun voteForPost(service: Service?, issueId: String?, info: CommentThreadAdapter.CommentInfo) : Single<IntArray> {
        return if (isNetworkAvailable()) {
            voteForPostOnline(service, issueId, info)
        } else {
            voteForPostOffline(issueId, info, service)
        }
    }

    /**
     * Offline, the row id returned by reportOffline is dropped by ignoreElement, so completion
     * only signals that the report was queued.
     */
    fun report(service: Service?, articleId: String?, commentId: String?, reportReason: Int) : Completable {
        return if (isNetworkAvailable()) {
            CommentsService.report(service, articleId, commentId, reportReason)
        } else {
            Single.fromCallable {
                reportOffline(articleId, commentId, reportReason, service)
            }.ignoreElement()
        }
    }

    /**
     * Offline is two steps: the callable queues the action and yields a Long, then mapToThread
     * uses that Long to build the local copy of the comment.
     */
    fun postComment(service: Service?, isEditMode: Boolean, commentsThread: CommentsThread, parentComment: Comment?, text: String?, attachments: ArrayList<CommentAttachment>?) : Single<CommentsThread> {
        val method = if (isEditMode) "EditComment" else "PostComment"
        return when (isNetworkAvailable()) {
            true -> CommentsService.postComment(service, method, commentsThread.issueId, parentComment,
                    commentsThread.articleId, commentsThread.articleTitle, text, attachments)
            false -> Single.fromCallable { createPostCallable(isEditMode, parentComment, method, commentsThread, text, attachments) }
                    .flatMap { mapToThread(isEditMode, parentComment, text, attachments, commentsThread, it) }
        }
    }

    // Editing a comment that is still queued offline replaces the queued post action instead of adding an edit.
    private fun createPostCallable(isEditMode: Boolean, comment: Comment?, method: String, thread: CommentsThread, text: String?, attachments: ArrayList<CommentAttachment>?) = run {
        // A nonzero offlineId is only set by mapToThread, so this is true only when editing a
        // comment that was itself created on the offline path.
        val isOfflineEdit = isEditMode && comment?.offlineId != null && comment.offlineId != 0L
        // The comment's parent is used if it has one, so replying to a reply attaches the queued
        // action to the outer comment.
        val clearedComment = comment?.parentComment ?: comment
        val isReply = comment?.parentComment != null
        val actionName = if (isOfflineEdit) "PostComment" else method
        // Example: an offline edit of a top-level queued comment gets parent null and is re-queued
        // as a plain post, while an offline edit of a reply keeps the reply's parent.
        val parent = if (isOfflineEdit && !isReply) null else clearedComment
        val action = PostCommentAction(actionName, thread.issueId, parent, thread.articleId, thread.articleTitle, text, attachments)

        if (isOfflineEdit && comment != null) {
            // Both branches yield a Long, which mapToThread stores as the new comment's offlineId.
            OfflineActionsDataProvider.updateDataAndTrack(serviceManager.primaryService, action, comment.offlineId!!)
        } else {
            OfflineActionsDataProvider.insertAndTrack(serviceManager.primaryService, action)
        }
    }

    /**
     * Mutates and emits the same thread object the caller passed; in edit mode parentComment is
     * the comment being edited, not a parent.
     */
    private fun mapToThread(isEditMode: Boolean, parentComment: Comment?, text: String?, attachments: ArrayList<CommentAttachment>?, commentsThread: CommentsThread, it: Long) = run {
        Single.fromCallable {
            if (isEditMode) {
                parentComment?.edit(text, attachments)
            } else {
                var newComment = commentsThread.createLocalComment(parentComment, text, attachments)
                // Storing the id lets deleteOfflinePost and createPostCallable recognise this
                // comment as still queued.
                newComment.offlineId = it
                commentsThread.addComment(newComment, parentComment)
            }
            commentsThread
        }
    }

    private fun voteForPostOffline(issueId: String?, info: CommentThreadAdapter.CommentInfo, service: Service?) = run {
        Single.fromCallable {
            applyOfflineVote(issueId, info, service)
        }
    }

    /**
     * Example with like 5, hate 2, currentVote 1, no queued vote and a new vote of -1: like drops
     * to 4, hate rises to 3, and the result is [4, 3, -1]. Any vote other than 1 is counted as a
     * hate vote.
     */
    private fun applyOfflineVote(issueId: String?, info: CommentThreadAdapter.CommentInfo, service: Service?): IntArray {
        val postVoteAction = VoteCommentPostAction(issueId, info.comment.postId, info.vote)
        // If a vote for this post is already queued, it is overwritten by its id, and that queued
        // vote, not currentVote, is the one undone below.
        val recentPostVoteAction: VoteCommentPostAction? = OfflineActionsDataProvider.loadOfflineAction(postVoteAction, service) as VoteCommentPostAction?
        if (recentPostVoteAction == null) {
            OfflineActionsDataProvider.insertAndTrack(service, postVoteAction)
        } else {
            OfflineActionsDataProvider.updateAndTrack(service, postVoteAction, recentPostVoteAction.id)
        }

        var likeItVotes = info.comment.likeItVotes
        var hateItVotes = info.comment.hateItVotes

        if (recentPostVoteAction != null) {
            when (recentPostVoteAction.vote) {
                1 -> likeItVotes--
                else -> hateItVotes--
            }
        } else {
            if (info.comment.currentVote != 0) {
                when (info.comment.currentVote) {
                    1 -> likeItVotes--
                    else -> hateItVotes--
                }
            }
        }

        when (info.vote) {
            1 -> likeItVotes++
            else -> hateItVotes++
        }

        return intArrayOf(likeItVotes, hateItVotes, info.vote)
    }

    private fun voteForPostOnline(service: Service?, issueId: String?, info: CommentThreadAdapter.CommentInfo) = run {
        // Counts come from the response's LikeItVotes and HateItVotes fields, with the comment's
        // current counts passed as defaults.
        CommentsService.voteForPost(service, issueId, info.comment.postId, info.vote).map {
            intArrayOf(JsonHelper.get(it.asJsonObject, "LikeItVotes", info.comment.likeItVotes),
                            JsonHelper.get(it.asJsonObject, "HateItVotes", info.comment.hateItVotes), info.vote)
        }
    }

    fun getArticleThread(service: Service?, article: Article): Single<CommentsThread> {
        return if (isNetworkAvailable()) {
            CommentsService.getArticleThread(service, article.baseLongArticleId)
        } else {
            // offlineInit runs on subscription, on the io thread.
            Single.fromCallable { CommentsThread().offlineInit(service, article) }.subscribeOn(Schedulers.io())
        }
    }

    /**
     * Neither this nor getShareLink has an offline branch; both call CommentsService whatever the
     * connectivity.
     */
    fun checkAccessForSharing(service: Service?, articleId: String?, commentKey: String?, userAccountNumber: Long): Single<JsonElement> {
        return CommentsService.checkAccessForSharing(service, articleId, commentKey, userAccountNumber)
    }

    fun getShareLink(service: Service?, articleId: String?, commentKey: String?): Single<String> {
        return CommentsService.commentDirectLink(service, articleId, commentKey)
    }

    private fun okResponse() = run {
        JsonHelper.JsonBuilder().add("ok", true).build()
    }

    /**
     * A comment with a nonzero offlineId was never sent, so deleting its queued row is enough. A
     * sent comment needs a queued DeleteCommentAction. A comment with neither an id nor a postId
     * is left alone.
     */
    private fun deleteOfflinePost(comment: Comment, service: Service?, issueId: String?, articleId: String?) {
        if (comment.offlineId != null) {
            if (comment.offlineId != 0L) {
                OfflineActionDbAdapter.delete(service, comment.offlineId!!)
                return
            }
        }
        if (Extensions.isNullOrEmpty(comment.postId)) {
            return
        }

        OfflineActionsDataProvider.insertAndTrack(service, DeleteCommentAction(issueId, articleId, comment.postId!!))
    }

    private fun isNetworkAvailable() = run {
        NetworkConnectionManager.isNetworkAvailable()
    }

    companion object {
        /**
         * Returns the row id; an existing queued report matching this one is updated in place
         * rather than duplicated.
         */
        private fun reportOffline(articleId: String?, commentId: String?, reportReason: Int, service: Service?) : Long {
            val reportAction = CommentReportAction(articleId, commentId, reportReason)
            val recentReportAction = OfflineActionsDataProvider.loadOfflineAction(reportAction, service) as CommentReportAction?

            return if (recentReportAction == null) {
                OfflineActionsDataProvider.insertAndTrack(service, reportAction)
            } else {
                OfflineActionsDataProvider.updateAndTrack(service, reportAction, recentReportAction.id)
            }
        }
    }
}

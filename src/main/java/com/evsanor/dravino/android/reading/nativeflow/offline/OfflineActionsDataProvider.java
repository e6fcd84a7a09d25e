/*
 * Replays user actions that were queued in a local database while offline, once the network
 * connection reports it is available. Each instance subscribes to network changes on construction.
 * For every such event it reads the stored rows type by type, sends the matching server request
 * and deletes a row only after its request succeeds. Collections are created synchronously before
 * the add-to-collection step, so their server ids can replace offline ids there, and offline
 * comment replies wait until their parents are posted and matched. The static helpers insert,
 * update and load stored actions and rebuild them from cursors by type code.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline;

import android.database.Cursor;

import io.reactivex.Single;
import timber.log.Timber;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.core.net.CommentsService;
import com.evsanor.dravino.android.core.net.SocialService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.events.OfflineCommentsPostedEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.AddArticleToCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.CommentReportAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.CreateCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.DeleteCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.DeleteCommentAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.EditCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.OfflineAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.PostCommentAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteArticleAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteCommentPostAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.trx.OfflineActionDbAdapter;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OfflineActionsDataProvider {
    /**
     * Holds every subscription this instance starts, the network listener and each replay request,
     * so shutdown can dispose them together.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Keeps a second replay from starting while one is still inside onNetworkAvailable; volatile
     * because it is read and written on the scheduler threads that deliver network events.
     */
    private volatile boolean mIsUpdating;

    public OfflineActionsDataProvider() {
        // Each connectivity value is handled five seconds after it arrives, on the computation
        // scheduler.
        mDisposable.add(
                NetworkConnectionManager.get()
                        .observeOn(Schedulers.computation())
                        .delay(5, TimeUnit.SECONDS)
                        .subscribe(available -> {
                                    // Catching here keeps the subscription alive: in RxJava an
                                    // exception thrown from the success callback disposes the
                                    // subscription and goes to the error handler, which would stop
                                    // all later replays.
                                    try {
                                        onNetworkAvailable((Boolean) available);
                                    } catch (Exception e) {
                                        Timber.e(e);
                                    }
                                },
                                error -> Timber.e((Throwable) error))
        );
    }

    public void shutdown() {
        // clear disposes the network listener and any requests still running, so no further
        // replays start and rows not yet deleted stay in the database.
        mDisposable.clear();
    }

    // Replays the queued offline actions once the network is available again
    private void onNetworkAvailable(Boolean isNetworkAvailable) throws Exception {
        Service service = ServiceLocator.getInstance().getService();
        // Skipped when offline, when no service is available yet, or while an earlier call is
        // still inside this method.
        if (!isNetworkAvailable ||
                service == null ||
                mIsUpdating) {
            return;
        }
        mIsUpdating = true;
        try {

        // Article votes
        List<OfflineAction> list = loadActions(0);
		for (OfflineAction action : list) {
            // Rows loaded with type 0 are built as VoteArticleAction by
            // newOfflineActionFromCursor, so the cast holds.
            VoteArticleAction voteArticleAction = (VoteArticleAction) action;
			mDisposable.add(SocialService.articleVote(voteArticleAction.getService(), voteArticleAction.onItem(), voteArticleAction.getVote())
                    .subscribe(result -> OfflineActionDbAdapter.delete(service, voteArticleAction.getId()),
                            Timber::e));

		}
        // Each row is deleted only once its request succeeds, so a failed one is replayed the next
        // time the network returns.

        // Comments post
        list = loadActions(4);
        if (list.size() > 0) {
            List jobs = new ArrayList<>();
            List<PostCommentAction> actions = new ArrayList<>();
            List<PostCommentAction> dependAction = new ArrayList<>();
            for (OfflineAction action : list) {
                PostCommentAction postCommentAction = (PostCommentAction) action;
                // A reply to a comment that was itself written offline has no server parent id
                // yet, so it is set aside until its parent is posted.
                if (!postCommentAction.dependsOnOfflineComment()) {
                    jobs.add(CommentsService.postComment(service,
                            postCommentAction.getMethod(),
                            postCommentAction.getIssueId(),
                            postCommentAction.getParentCommentId(),
                            postCommentAction.getArticleId(),
                            postCommentAction.getSubject(),
                            postCommentAction.getText(),
                            postCommentAction.getAttachments())
                            .doOnSuccess(thread -> OfflineActionDbAdapter.delete(service, postCommentAction.getId())));
                    // actions is appended in step with jobs, so index i of the zipped results
                    // belongs to actions.get(i).
                    actions.add(postCommentAction);
                } else {
                    dependAction.add(postCommentAction);
                }
            }
            // zip subscribes to every post and calls buildCommentIdMap only when all succeed; if
            // any fails, only the error is logged and no dependent reply is sent this time, though
            // rows of posts that did succeed were already deleted by doOnSuccess.
            mDisposable.add(Single.zip(jobs,
                    issueThreadPair -> buildCommentIdMap(actions, dependAction, issueThreadPair))
                    .subscribe(offlineComments -> postQueuedComments(dependAction, service, (Map) offlineComments),
                            error -> Timber.e((Throwable) error)));
        }

        // Collections Create
        list = loadActions(8);
        // Maps the local row id of each collection created offline, as a string, to the id the
        // server returns; the add-article step below reads it.
        Map<String, String> offlineCollections = new HashMap<>();
        List collectionCreateJobs = new ArrayList<>();
        for (OfflineAction action : list) {
            CreateCollectionAction createCollectionAction = (CreateCollectionAction) action;
            // blockingGet waits on this thread so the map is filled before the add-article step; a
            // failed request throws out of this method, skipping every later step in this call,
            // and is logged by the subscriber in the constructor.
            JsonElement collection = CollectionsService.createCollection(service, createCollectionAction.getTitle(), createCollectionAction.isPublic())
                    .blockingGet();
            offlineCollections.put(
                    String.valueOf(createCollectionAction.getId()),
                    JsonHelper.getAsString(collection.getAsJsonObject(), "id")
            );
            // The row is deleted only after the create has returned and its server id is recorded.
            OfflineActionDbAdapter.delete(service, createCollectionAction.getId());
        }

        // Collections Edit
        list = loadActions(7);
        for (OfflineAction action : list) {
            EditCollectionAction editCollectionAction = (EditCollectionAction) action;
            mDisposable.add(CollectionsService.editCollection(service, editCollectionAction.onItem(), editCollectionAction.getTitle(), editCollectionAction.isPublic())
                    .subscribe(result -> OfflineActionDbAdapter.delete(service, editCollectionAction.getId()),
                            Timber::e));
        }

        // Collections Add Article
        list = loadActions(5);
        for (OfflineAction action : list) {
            AddArticleToCollectionAction addArticleToCollectionAction = (AddArticleToCollectionAction) action;
            // The set drops duplicate ids, for example when an offline collection resolves to an
            // id already listed.
            Set<String> allCollections = new HashSet<>(addArticleToCollectionAction.getCollections());
            for (String id : addArticleToCollectionAction.getOfflineCollections()) {
                // Only collections created in this same call are in the map, so an offline
                // collection id left from an earlier replay is not sent.
                if (offlineCollections.containsKey(id)) {
                    allCollections.add(offlineCollections.get(id));
                }
            }
            mDisposable.add(CollectionsService.addToCollections(service, addArticleToCollectionAction.onItem(), allCollections)
                    .subscribe(() -> OfflineActionDbAdapter.delete(service, addArticleToCollectionAction.getId()),
                            Timber::e));
        }

        // Collections Delete
        list = loadActions(6);
        for (OfflineAction action : list) {
            DeleteCollectionAction deleteCollectionAction = (DeleteCollectionAction) action;
            mDisposable.add(CollectionsService.deleteCollection(service, deleteCollectionAction.onItem())
                    .subscribe(result -> OfflineActionDbAdapter.delete(service, deleteCollectionAction.getId()),
                            Timber::e));
        }

        // Comment votes
		list = loadActions(1);
		for (OfflineAction action : list) {
            VoteCommentPostAction voteCommentPostAction = (VoteCommentPostAction) action;
            mDisposable.add(CommentsService.voteForPost(service,
                    voteCommentPostAction.getIssueId(),
                    voteCommentPostAction.onItem(),
                    voteCommentPostAction.getVote())
                    .subscribe(result -> OfflineActionDbAdapter.delete(service, voteCommentPostAction.getId()),
                            Timber::e));
		}

        // Report comments
		list = loadActions(2);
		for (OfflineAction action : list) {
            CommentReportAction commentReportAction = (CommentReportAction) action;
			mDisposable.add(CommentsService.report(service,
                    commentReportAction.getArticleId(),
                    commentReportAction.onItem(),
                    commentReportAction.getReport())
                    .subscribe(() -> OfflineActionDbAdapter.delete(service, commentReportAction.getId()),
                            Timber::e));
		}

        // Delete comments
		list = loadActions(3);
		for (OfflineAction action : list) {
            DeleteCommentAction deleteCommentAction = (DeleteCommentAction) action;
            mDisposable.add(CommentsService.deletePost(service,
                    deleteCommentAction.getIssueId(),
                    deleteCommentAction.getArticleId(),
                    deleteCommentAction.onItem())
                    .subscribe(result -> OfflineActionDbAdapter.delete(service, deleteCommentAction.getId()),
                            Timber::e));
		}

        } finally {
            // Reset in finally so an exception from any step, such as a failed blocking create,
            // does not lock out every later replay.
            mIsUpdating = false;
        }
    }

    // Posts the comments that answer comments written offline, once their parents have server ids
    private void postQueuedComments(List<PostCommentAction> dependsActions, Service service, Map offlineComments) throws Exception {
        for (PostCommentAction postCommentAction : dependsActions) {
            // A reply whose offline parent was not matched in the posted thread is skipped. Its
            // row stays, but with its parent's row gone it is held back on every later replay.
            if (offlineComments.containsKey(postCommentAction.getOfflineParentCommentId())) {
                // The stored offline parent id is swapped for the server id found by
                // buildCommentIdMap; each reply that posts deletes its row and then sends the
                // posted-comments event.
                mDisposable.add(CommentsService.postComment(service,
                        postCommentAction.getMethod(),
                        postCommentAction.getIssueId(),
                        (String) offlineComments.get(postCommentAction.getOfflineParentCommentId()),
                        postCommentAction.getArticleId(),
                        postCommentAction.getSubject(),
                        postCommentAction.getText(),
                        postCommentAction.getAttachments())
                        .doOnSuccess(thread -> OfflineActionDbAdapter.delete(service, postCommentAction.getId()))
                        .subscribe(OfflineActionsDataProvider::notifyCommentsPosted,
                                error -> Timber.e(error)));
            }
        }
    }

    // Maps the ids of the offline comments to the ids the server gave the posted comments
    private static Map buildCommentIdMap(List<PostCommentAction> actions,
                                         List<PostCommentAction> dependsActions,
                                         Object[] issueThreadPair
    ) throws Exception {
        Map offlineComments = new HashMap<>();
        // zip passes results in job order, so the last element is the thread returned for the last
        // independent post; it is only handed to notifyCommentsPosted.
        CommentsThread issueThread = (CommentsThread) issueThreadPair[issueThreadPair.length - 1];
        for (int i = 0; i < actions.size(); i++) {
            PostCommentAction action = actions.get(i);
            // The posted comment is found in the thread returned for it by matching its text, and
            // no entry is made when nothing matches. For example, actions [row 10, row 11] with
            // results [t0, t1] give {10: post id of the comment in t0 with row 10's text, 11: the
            // same from t1}.
            Comment comment = ((CommentsThread) issueThreadPair[i]).findCommentByText(action.getText());
            if (comment != null) {
                offlineComments.put(action.getId(),
                        comment.getPostId());
            }
        }
        // With no replies waiting the event is sent here; otherwise postQueuedComments sends it as
        // each reply posts.
        if (dependsActions.size() == 0) {
            notifyCommentsPosted(issueThread);
        }

        return offlineComments;
    }

    /**
     * The thread argument is not put in the event; taking it lets this method serve as the success
     * consumer by method reference in postQueuedComments.
     */
    private static void notifyCommentsPosted(CommentsThread thread) throws Exception {
        RxBus.getDefault().postEvent(new OfflineCommentsPostedEvent());
    }


    private List<OfflineAction> loadActions(int actionType) {
        // Reads rows for the primary service of the service manager, not the service
        // onNetworkAvailable gets from getService.
        Service service = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
        return loadActions(service,
                actionType);
    }

    /**
     * Delegates to OfflineActionDbAdapter.insert and returns its result; the stored row is
     * replayed by onNetworkAvailable the next time the network is available.
     */
    public static long insertAndTrack(Service service,
                                      OfflineAction action
    ) {
        return OfflineActionDbAdapter.insert(
                service,
                action
        );
    }
    /**
     * Rewrites the stored row dbId with the given action through the adapter and returns its
     * result.
     */
    public static long updateAndTrack(Service service,
                                      OfflineAction action,
                                      long dbId
    ) {
        return OfflineActionDbAdapter.update(
                service,
                action,
                dbId
        );
    }

    /**
     * Rewrites only the stored data of row dbId through OfflineActionDbAdapter.updateData and
     * returns its result.
     */
    public static long updateDataAndTrack(Service service,
                                      OfflineAction action,
                                      long dbId
    ) {
        return OfflineActionDbAdapter.updateData(
                action,
                dbId
        );
    }

    public static OfflineAction newOfflineActionFromCursor(int action,
                                                           Cursor cursor
    ) {

        // The type code picks the action class; code 0 and any code not listed fall through to
        // VoteArticleAction, which is how loadActions(0) yields article votes.
        switch (action) {
            case 3:
                return new DeleteCommentAction(cursor);
            case 2:
                return new CommentReportAction(cursor);
            case 4:
                return new PostCommentAction(cursor);
            case 1:
                return new VoteCommentPostAction(cursor);
            case 5:
                return new AddArticleToCollectionAction(cursor);
            case 6:
                return new DeleteCollectionAction(cursor);
            case 7:
                return new EditCollectionAction(cursor);
            case 8:
                return new CreateCollectionAction(cursor);
        }
        return new VoteArticleAction(cursor);
    }

    /**
     * Rebuilds the given action from the first stored row the adapter finds for it, using the
     * action's own type; returns null when there is no cursor or the cursor is empty, and closes
     * any cursor it gets.
     */
    public static OfflineAction loadOfflineAction(OfflineAction action, Service service) {
        Cursor cursor = OfflineActionDbAdapter.load(service, action);
        OfflineAction offlineAction = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                offlineAction = OfflineActionsDataProvider.newOfflineActionFromCursor(action.getType(), cursor);
            }
            cursor.close();
        }
        return offlineAction;
    }

    public static List<OfflineAction> loadActions(Service service, int actionType) {
        Cursor cursor = OfflineActionDbAdapter.load(service, actionType);
        List<OfflineAction> list = new ArrayList<>();
        if (cursor != null) {
            // moveToNext starts before the first row, so every row is read; the cursor is closed
            // after the loop, and a null cursor gives an empty list.
            while (cursor.moveToNext()) {
                OfflineAction action = OfflineActionsDataProvider.newOfflineActionFromCursor(actionType, cursor);
                list.add(action);
            }
            cursor.close();
        }

        return  list;
    }
}

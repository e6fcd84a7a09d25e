/*
 * Shows the comment thread of one article in a frame whose layout a subclass supplies, and turns
 * user actions into requests to an injected comment data service. Adapter rows send Message
 * objects to mHandler, and handleIncomingMessage maps each what code to a vote, delete, share,
 * copy, report, progress or error action. showArticle must run first: mCommentsThread and
 * mCommentThreadAdapter are only set once its load emits, and the vote, delete, share and report
 * requests read that thread. All Rx subscriptions, including the two bus listeners that keep
 * mService current, share mSubscription until destroy clears it.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.sharing.BookmarkExceptionMessage;
import com.evsanor.dravino.android.core.utils.ClipboardUtilityKt;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.events.OfflineCommentsPostedEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public abstract class BaseCommentsThreadView extends FrameLayout {
    /**
     * Message what codes, kept apart so one Handler can carry them all: MSG_REPORT is MSG_COPY + 1
     * = 100009, and the posting group counts up from MSG_COMMENT_POSTED = 200001 to
     * MSG_HIDE_PROGRESS = 200005; handleIncomingMessage acts on only some of them.
     */
    public static final int MSG_POST_VOTED = 100001;
    public static final int MSG_POST_DELETE = 100002;
    public static final int MSG_POST_REPLY = 100003;
    public static final int MSG_POST_EDIT = 100004;
    public static final int MSG_COPY_URL_LINK = 100005;
    public static final int MSG_ARTICLE_VOTED = 100000;
    public static final int MSG_COPY = 100008;
    public static final int MSG_REPORT = MSG_COPY + 1;
    public static final int MSG_COMMENT_POSTED = 200000 + 1;
    public static final int MSG_COMMENT_POST_ENABLED = MSG_COMMENT_POSTED + 1;
    public static final int MSG_COMMENT_POST_DISABLED = MSG_COMMENT_POST_ENABLED + 1;
    public static final int MSG_SHOW_PROGRESS = MSG_COMMENT_POST_DISABLED + 1;
    public static final int MSG_HIDE_PROGRESS = MSG_SHOW_PROGRESS + 1;
    public static final int MSG_ERROR = 500000 + 1;
    /**
     * Set by the members injector during the constructor; onCommentsThreadLoaded reads its
     * external-links feature flag to build the adapter.
     */
    AppConfiguration mAppConfiguration;

    protected Service mService;
    protected CommentThreadAdapter mCommentThreadAdapter;
    /**
     * Every request and bus subscription is added here so destroy can end them together.
     */
    protected CompositeDisposable mSubscription = new CompositeDisposable();
    /**
     * Null when no progress dialog is open; set by showProgressDialogNow and nulled again on
     * dismiss or cancel.
     */
    protected Dialog mProgressDialog;
    protected Handler mHandler;
    /**
     * Null until getArticleThread emits; vote, delete, share and report read its issue and article
     * ids, so those actions need a loaded thread.
     */
    protected CommentsThread mCommentsThread;
    protected View mProgress;
    protected TextView mToolbarTitle;
    protected ViewFlipper mViewSwitcher;
    protected TextView mAddComment;


    CommentDataService mCommentsService;
    protected AddCommentView mAddCommentView;
    protected Animation mSlideRightInAnimation;
    protected Animation mSlideRightOutAnimation;
    protected Animation mSlideLeftInAnimation;
    protected Animation mSlideLeftOutAnimation;


    protected Article mArticle;
    /**
     * Kept so a reload after offline comments are posted can reuse the same article and jump
     * target.
     */
    protected String mJumpToPostId;

    public BaseCommentsThreadView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection must come first, since later calls use mCommentsService; getContentView is
        // called from this superclass constructor, so a subclass override cannot depend on its own
        // instance fields being set yet.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
        LayoutInflater.from(context).inflate(getContentView(), this);

        // The inflated layout must contain these ids; mToolbarTitle, mAddComment and
        // mAddCommentView are not found here and must be set by the subclass before updateTitle
        // runs.
        mProgress = findViewById(R.id.progressMessage);
        mViewSwitcher = findViewById(R.id.comments__view_switcher);

        // Forwards each message to handleIncomingMessage; its boolean result is ignored here and
        // the default handling still runs.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                handleIncomingMessage(msg);
                super.handleMessage(msg);
            }
        };

        mSlideRightInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
        mSlideRightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
        mSlideLeftInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
        mSlideLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);

        // Both bus listeners are observed on the main thread because their handlers touch views
        // and start new loads.
        mSubscription.add(RxBus.getDefault().observerFor(OfflineCommentsPostedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOfflineCommentsPosted));

        mSubscription.add(RxBus.getDefault().observerFor(ServiceAdded.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onServiceAdded));
    }

    /**
     * This method should be overridden to specify content view
     *
     * @return - layout id
     */
    public abstract int getContentView();

    /**
     * Called by the host on back press, for the subclass to decide page navigation.
     */
    public abstract boolean handleBackClick();

    /**
     * Called after a successful vote, once the comment's counts have been updated, so the subclass
     * can redraw that row.
     */
    public abstract void notifyItemChanged(CommentThreadAdapter.CommentInfo comment);

    /**
     * Called by showArticle before the thread request starts, with mService, mArticle and
     * mJumpToPostId already set.
     */
    public abstract void onArticleInit();

    /**
     * Called after the thread is stored and mCommentThreadAdapter has been built, so the subclass
     * can attach the adapter.
     */
    public abstract void onCommentsThreadReady();

    /**
     * Called after a deleted comment is removed from the thread and the article's comment count is
     * updated.
     */
    public abstract void onCommentDeleted();

    /**
     * Before the thread has loaded, only the service is stored.
     */
    public void setService(Service service) {
        // Once the thread exists, it is given the new service too, so later requests that pass the
        // thread use the same one.
        mService = service;
        if (mCommentsThread != null)
            mCommentsThread.setService(service);
    }

    /**
     * Returns true only for cases that consume the message; reply, edit, report, error and unknown
     * codes return false, though report and error still show their dialogs first.
     */
    public boolean handleIncomingMessage(Message msg) {
        switch (msg.what) {
            case MSG_POST_REPLY:
                break;

            case MSG_POST_VOTED: {
                // The type in msg.obj depends on the code: CommentInfo for vote and delete,
                // Comment for share, copy and report, Exception for error; any other type throws
                // ClassCastException.
                CommentThreadAdapter.CommentInfo commentInfo = (CommentThreadAdapter.CommentInfo) msg.obj;
                voteForPost(commentInfo);
                return true;
            }

            case MSG_COPY_URL_LINK:
                share((Comment) msg.obj);
                return true;
            case MSG_COPY:
                copy((Comment) msg.obj);
                return true;
            case MSG_REPORT: {
                showReport((Comment) msg.obj);
                break;
            }
            case MSG_POST_EDIT:
                break;

            case MSG_POST_DELETE: {
                CommentThreadAdapter.CommentInfo commentInfo = (CommentThreadAdapter.CommentInfo) msg.obj;
                confirmDeletePost(commentInfo);
                return true;
            }

            case MSG_SHOW_PROGRESS:
                initProgressDialog();
                return true;

            case MSG_HIDE_PROGRESS:
                dismissProgressDialog();
                return true;

            case MSG_ERROR:
                showErrorAlert((Exception) msg.obj);
                break;
        }
        return false;
    }

    /**
     * Copies the comment text and shows the copied-to-clipboard string as a toast, with no server
     * call.
     */
    private void copy(Comment comment) {
        Context context = ServiceLocator.getInstance().getContext();
        ClipboardUtilityKt.copyTextToClipboardWithToast(
                context,
                "",
                comment.getCommentText(),
                context.getString(R.string.comment_url_copied_to_clipboard)
        );
    }

    /**
     * Sharing takes two requests: an access check, then onShareLinkReady fetches the link; the
     * progress dialog opened here is closed by either the success or the error path.
     */
    private void share(Comment comment) {
        initProgressDialog();
        mSubscription.add(mCommentsService.checkAccessForSharing(mService, mCommentsThread.getArticleId(), comment.getCommentKey(), comment.getUserAccountNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onShareLinkReady(comment, result), this::onShareError));
    }

    private void showReport(Comment comment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.report_reason);
        // The order of these five entries fixes the reason code sent, from 0 for spam to 4 for
        // irrelevant, so reordering them changes what is reported.
        CharSequence[] arrayOfStrings = new CharSequence[5];
        arrayOfStrings[0] = this.getString(R.string.report_spam);
        arrayOfStrings[1] = this.getString(R.string.report_unlawful);
        arrayOfStrings[2] = this.getString(R.string.report_harassment);
        arrayOfStrings[3] = this.getString(R.string.report_indecent);
        arrayOfStrings[4] = this.getString(R.string.report_irrelevant);
        // The index of the chosen item is sent as the report reason
        builder.setItems(arrayOfStrings, (dialog, which) -> confirmReport(comment, dialog, which));
        builder.setNegativeButton(R.string.btn_cancel, BaseCommentsThreadView::dismissInfoDialog);
        builder.create().show();
    }

    /**
     * Reads strings through the application context from ServiceLocator rather than the view's own
     * context.
     */
    private String getString(int ids) {
        Resources resources = ServiceLocator.getInstance().getContext().getResources();
        return resources.getString(ids);
    }

    /**
     * Also called again by onOfflineCommentsPosted; each call adds a new load subscription, and
     * the adapter is rebuilt when it completes.
     */
    public void showArticle(Service service, Article article, String jumpToPostId) {
        mService = service;
        mArticle = article;
        mJumpToPostId = jumpToPostId;
        onArticleInit();
        mSubscription.add(mCommentsService.getArticleThread(mService, mArticle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentsThreadLoaded, this::onArticleLoadError));
    }

    public boolean isOnAddCommentPage() {
        // The current page decides the mode: the add-comment page versus the thread list.
        return mViewSwitcher.getCurrentView() instanceof AddCommentView;
    }

    /**
     * On the add-comment page the button reads "post" and follows mAddCommentView.isPostEnabled;
     * otherwise it reads "new comment" and stays enabled, and the title shows the thread's count,
     * e.g. 12 comments, once a thread has loaded.
     */
    public void updateTitle() {
        Resources res = ServiceLocator.getInstance().getContext().getResources();
        if (isOnAddCommentPage()) {
            mToolbarTitle.setText(R.string.new_comment);
            mAddComment.setText(res.getString(R.string.comment_post).toUpperCase());
            mAddComment.setEnabled(mAddCommentView.isPostEnabled());
        } else {
            if (mCommentsThread != null)
                mToolbarTitle.setText(res.getString(R.string.article_comments, mCommentsThread.commentCount()));
            mAddComment.setText(res.getString(R.string.new_comment).toUpperCase());
            mAddComment.setEnabled(true);
        }
    }


    /**
     * Shows progress, sends the vote, and on success applies the returned counts to the comment
     * before the row is redrawn.
     */
    private void voteForPost(CommentThreadAdapter.CommentInfo comment) {
        initProgressDialog();
        mSubscription.add(doVote(comment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(votes -> onVoteSucceeded(comment, votes), this::onVoteError));
    }

    /**
     * Uses the thread's issue id, so it needs a loaded mCommentsThread; the emitted int array is
     * handed to updateVotes.
     */
    private Single<int[]> doVote(CommentThreadAdapter.CommentInfo comment) {
        return mCommentsService.voteForPost(mService, mCommentsThread.getIssueId(), comment);
    }

    /**
     * Deleting only starts from the positive button; the negative button just dismisses.
     */
    private void confirmDeletePost(final CommentThreadAdapter.CommentInfo comment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(R.string.dialogs_dlg_confirm_delete_comment);
        builder.setNegativeButton(R.string.btn_no, BaseCommentsThreadView::dismissDeleteDialog);
        builder.setPositiveButton(R.string.btn_yes, (dialog, which) -> onDeleteConfirmed(comment, dialog, which));
        builder.show();
    }

    private void deletePost(CommentThreadAdapter.CommentInfo comment) {
        initProgressDialog();
        mSubscription.add(doDeletePost(comment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDeletePostSuccess(comment, result), this::onDeletePostError));
    }

    /**
     * Sends the issue id, the article id and the bare comment taken from the CommentInfo.
     */
    private Single<JsonElement> doDeletePost(CommentThreadAdapter.CommentInfo comment) {
        return mCommentsService.deletePost(mService, mCommentsThread.getIssueId(), mCommentsThread.getArticleId(), comment.comment);
    }

    /**
     * A Completable: success carries no value, so confirmReport only handles errors.
     */
    private Completable report(String postId, int reason) {
        return mCommentsService.report(mService, mCommentsThread.getArticleId(), postId, reason);
    }

    /**
     * Forward moves use the left-slide pair and showPrevious the right-slide pair, and both
     * refresh the title because it depends on which page is current.
     */
    public void showNext() {
        mViewSwitcher.setInAnimation(mSlideLeftInAnimation);
        mViewSwitcher.setOutAnimation(mSlideLeftOutAnimation);
        mViewSwitcher.showNext();
        updateTitle();
    }

    public void showPrevious() {
        mViewSwitcher.setInAnimation(mSlideRightInAnimation);
        mViewSwitcher.setOutAnimation(mSlideRightOutAnimation);
        mViewSwitcher.showPrevious();
        updateTitle();
    }

    /**
     * Returns true when a discard dialog was shown, meaning the caller must not finish on its own;
     * finishAction then runs only after the user taps yes. Returns false on the list page or when
     * the comment is unchanged.
     */
    public boolean checkCommentChanged(final Runnable finishAction) {
        if (mViewSwitcher.getCurrentView() instanceof AddCommentView) {
            if (((AddCommentView) mViewSwitcher.getCurrentView()).isCommentChanged()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
                builder.setTitle(R.string.confirmation);
                builder.setMessage(R.string.dialogs_dlg_discard_changes);
                builder.setNegativeButton(R.string.btn_no, BaseCommentsThreadView::dismissDiscardDialog);
                builder.setPositiveButton(R.string.btn_yes, (dialog, which) -> runAndDismiss(finishAction, dialog, which));
                builder.show();
                return true;
            }
        }
        return false;
    }

    /**
     * clear disposes all current subscriptions but leaves the container usable for new ones.
     */
    public void destroy() {
        if (mCommentThreadAdapter != null) {
            mCommentThreadAdapter.destroy();
        }
        if (mAddCommentView != null) {
            mAddCommentView.destroy();
        }
        mSubscription.clear();
    }

    /**
     * Nulling the field lets the next request create a fresh dialog.
     */
    private void onProgressDialogCancelled(DialogInterface dialogInterface) {
        mProgressDialog = null;

    }

    private void onOfflineCommentsPosted(OfflineCommentsPostedEvent event) throws Exception {

        // The service is re-read from ServiceLocator, passed to the thread, and the article is
        // loaded again so newly posted comments appear.
        mService = ServiceLocator.getInstance().getService();
        if (mCommentsThread != null)
            mCommentsThread.setService(mService);
        showArticle(mService, mArticle, mJumpToPostId);
    }

    /**
     * Keeps the new service when the event's source matches the current service by name; otherwise
     * falls back to the primary service, including when mService is not set yet.
     */
    private void onServiceAdded(ServiceAdded serviceAdded) throws Exception {
        if (serviceAdded.getServiceFrom() != null && mService != null && serviceAdded.getServiceFrom().name.equals(mService.name))
            setService(serviceAdded.getService());
        else
            setService(ServiceLocator.getInstance().getServiceManager().getPrimaryService());

    }

    /**
     * The error message is mapped to a string resource, and the toast uses the application
     * context.
     */
    private void onShareError(final Throwable error) throws Exception {
        dismissProgressDialog();
        String message = ServiceLocator.getInstance().getContext().getResources().
                getString(BookmarkExceptionMessage.Companion.parseForResourceId(error.getMessage()));
        Toast.makeText(ServiceLocator.getInstance().getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * The access-check result is not read further; the progress dialog is closed before the link
     * request, which runs without one.
     */
    private void onShareLinkReady(final Comment comment, JsonElement result) throws Exception {
        dismissProgressDialog();
        mSubscription.add(mCommentsService.getShareLink(mService, mCommentsThread.getArticleId(), comment.getCommentKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::shareComment, BaseCommentsThreadView::showShareErrorToast));
    }

    private void shareComment(String link) throws Exception {
        // Opens the share sheet from the hosting activity with the fetched link, then records a
        // comment share against the article's slug.
        ServiceLocator.getInstance().getSharingRepository().share(NavigationController.getActivity(getContext()), "", link);
        ServiceLocator.getInstance().getAnalyticsTracker().PR_Shared(AnalyticsTracker.SharedContent.Comment, mArticle.getSlug());
    }


    private static void dismissInfoDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    private static void dismissDiscardDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    private static void runAndDismiss(final Runnable finishAction, final DialogInterface dialog, final int which) {
        dialog.dismiss();
        finishAction.run();
    }

    private void showProgressDialogNow() {
        // Creates a dialog only when none is showing, so several requests in a row reuse one
        // dialog; it can be cancelled by touching outside.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(getContext(),
                    "",
                    ServiceLocator.getInstance().getContext().getResources().getString(R.string.dlg_processing),
                    true,
                    true,
                    null
            );

            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onProgressDialogCancelled(dialog);
                }
            });

        }
    }

    public void initProgressDialog() {
        // Deferred through mHandler so showing the dialog runs later in the handler's queue, not
        // inside the calling message or callback.
        mHandler.post(this::showProgressDialogNow);
    }

    public void dismissProgressDialog() {
        // Always nulls the field so the next show builds a new dialog, even when this one was
        // already hidden.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    private static void showShareErrorToast(Throwable error) throws Exception {
        Toast.makeText(ServiceLocator.getInstance().getContext().getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Success callback for reports, which have no result to handle.
     */
    private static void doNothing() throws Exception {

    }

    /**
     * which is the index of the tapped reason, passed straight on as the report reason; only a
     * failure is shown, as a toast.
     */
    private void confirmReport(final Comment comment, final DialogInterface dialog, int which) {
        dialog.dismiss();
        mSubscription.add(report(comment.getPostId(), which)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BaseCommentsThreadView::doNothing, this::showMessageError));
    }

    private void onCommentsThreadLoaded(CommentsThread comments) throws Exception {
        // Hides the loading view, stores the thread and builds the adapter on mHandler so its rows
        // post their actions back to handleIncomingMessage.
        mProgress.setVisibility(GONE);
        mCommentsThread = comments;
        mCommentThreadAdapter = new CommentThreadAdapter(mCommentsThread, mHandler, mService, mAppConfiguration.getFeatures().isReaderExternalLinksEnable());
        onCommentsThreadReady();
    }

    /**
     * Only the loading view is hidden on failure; mCommentsThread stays as it was.
     */
    private void onArticleLoadError(Throwable error) throws Exception {
        mProgress.setVisibility(GONE);
        Toast.makeText(getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    private void onVoteSucceeded(CommentThreadAdapter.CommentInfo comment, int[] votes) throws Exception {
        // Closes progress first, then writes the returned counts into the comment and asks the
        // subclass to redraw it.
        dismissProgressDialog();
        comment.comment.updateVotes(votes);
        this.notifyItemChanged(comment);
    }

    private void onVoteError(Throwable error) throws Exception {
        Timber.e(error);
        dismissProgressDialog();
    }

    private void onDeletePostSuccess(CommentThreadAdapter.CommentInfo comment, JsonElement result) throws Exception {
        dismissProgressDialog();
        // The comment is removed only when the response object has ok set to true; a null result
        // or ok false leaves the thread and the article's count unchanged.
        if (result != null) {
            JsonObject object = result.getAsJsonObject();
            if (object.get("ok").getAsBoolean()) {
                mCommentsThread.removeComment(comment.comment);
                // The article's count is synced from the thread after removal, e.g. 8 becomes 7
                // when one comment is deleted.
                mArticle.setCommentsCount(mCommentsThread.commentCount());

                onCommentDeleted();
            }
        }
    }

    private void onDeletePostError(Throwable error) throws Exception {
        Timber.e(error);
        dismissProgressDialog();
    }

    private void showMessageError(final Throwable error) throws Exception {
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Closes the confirmation dialog before the delete request shows its own progress dialog.
     */
    private void onDeleteConfirmed(CommentThreadAdapter.CommentInfo comment, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        deletePost(comment);
    }

    private static void dismissDeleteDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Shows an alert with the error title and the exception's message.
     */
    private void showErrorAlert(Exception exception) {
        ServiceLocator.getInstance().getUserNotification().createAlertDialog(getContext(),
                getContext().getString(R.string.error_dialog_title),
                exception.getMessage()
        ).show();
    }
}

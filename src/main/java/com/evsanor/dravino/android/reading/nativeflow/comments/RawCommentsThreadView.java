/*
 * Lists up to SHOW_MAX_COMMENTS comments of the loaded thread as adapter view holders added to a
 * plain LinearLayout. A show-more row is added when there are more comments, and a single
 * view-type-3 row when there are none. Holders are created on a computation thread and emitted as
 * (index, holder) pairs, then bound and appended in order on the main thread. Writing, replying
 * and editing go through the Listener. initAddCommentView builds a separate add-comment container,
 * points the inherited switcher and button fields at it and slides it in. Messages on the shared
 * handler drive post-button state and the refresh after posting.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import timber.log.Timber;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;
import com.evsanor.dravino.android.view.AvatarView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class RawCommentsThreadView extends BaseCommentsThreadView {
    /**
     * Example: 25 comments emit holders 0 to 9 plus a show-more holder with index 10. 3 comments
     * emit holders 0 to 2 and no show-more row.
     */
    private static final int SHOW_MAX_COMMENTS = 10;

    public interface Listener {
        void requestPostComment(Comment comment, int command);

        void onCommentDeleted();

        void requestAuthorization();

        void showFullCommentThread();

        void hidePostComment();
    }

    /**
     * Holds only the current section load. initCommentsSection and destroy clear it, which
     * disposes an older load so it stops emitting rows.
     */
    private CompositeDisposable onCommentsReady
            = new CompositeDisposable();
    private Listener mListener;
    private LinearLayout mCommentsList;
    private TextView mCommentsTitle;
    private AvatarView avatar;

    public RawCommentsThreadView(Context context, AttributeSet attrs, Listener listener, Service service) {
        super(context, attrs);
        mListener = listener;
        mCommentsTitle = (TextView) this.findViewById(R.id.raw_comments_title);
        mCommentsList = (LinearLayout) findViewById(R.id.comments_list);
        avatar = (AvatarView) this.findViewById(R.id.avatar);
        mService = service;
        // Without a service the avatar is not loaded. Otherwise it gets the full name, or the
        // logon name when the full name is empty, plus the profile photo.
        if (mService != null) {
            avatar.load(TextUtils.isEmpty(mService.getUserFullName()) ? mService.getLogonName() : mService.getUserFullName(), mService.getProfilePhotoUrl());
        }
        View header = findViewById(R.id.write_comment);
        header.setOnClickListener(view -> onNewCommentClick(view));

    }

    @Override
    public void destroy() {
        super.destroy();
        onCommentsReady.clear();
        PRLibraryGlideModule.clear(getContext(), avatar);
    }

    @Override
    public int getContentView() {
        return R.layout.article_comments_layout_raw;
    }

    @Override
    public boolean handleBackClick() {
        // Returns true when the press is used, either by checkCommentChanged or by stepping back
        // from an inner page of the add flow.
        if (checkCommentChanged(mBackAction)) {
            return true;
        }
        if (mViewSwitcher.getDisplayedChild() > 0) {
            showPrevious();
            return true;
        }
        return false;
    }

    @Override
    public boolean handleIncomingMessage(Message msg) {
        if (super.handleIncomingMessage(msg)) {
            return true;
        }
        // Reply and edit requests go to the listener with their own code as the command, the same
        // codes initAddCommentView tests. Message 200001 rebuilds the section, copies commentCount
        // into the article and hides the post flow. Every code returns false.
        switch (msg.what) {
            case 100003:
                mListener.requestPostComment((Comment) msg.obj, 100003);
                break;
            case 100004:
                mListener.requestPostComment((Comment) msg.obj, 100004);
                break;
            case 200001:
                onCommentsThreadReady();
                mArticle.setCommentsCount(mCommentsThread.commentCount());
                mListener.hidePostComment();
                break;
            case 200002:
                mAddComment.setEnabled(true);
                break;
            case 200003:
                mAddComment.setEnabled(false);
                break;
        }
        return false;
    }

    private Runnable mBackAction = new Runnable() {
        @Override
        public void run() {
            // On the first page of the add flow, back hides the whole flow through the listener.
            if (mViewSwitcher.getDisplayedChild() > 0) {
                showPrevious();

            } else {
                mListener.hidePostComment();
            }
        }
    };

    public static void dispatchCommentsSection(RawCommentsThreadView target, ObservableEmitter emitter) {
        try {
            target.loadCommentsSection(emitter);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void dispatchShowFullThreadClick(RawCommentsThreadView target, View view) {
        target.onShowFullThreadClick(view);
    }

    public static void dispatchPostClick(RawCommentsThreadView target, View view) {
        target.onPostClick(view);
    }

    public static void dispatchBindComment(RawCommentsThreadView target, Pair pair) {
        try {
            target.onBindComment(pair);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void dispatchNewCommentClick(RawCommentsThreadView target, View view) {
        target.onNewCommentClick(view);
    }

    public static void dispatchBackClick(RawCommentsThreadView target, View view) {
        target.onBackClick(view);
    }

    /**
     * get may return null, and then the holder is left unbound but is still added by
     * onBindComment. The default colour is set on the comment before binding.
     */
    private void bindCommentToHolder(int pos, CommentThreadAdapter.BaseCommentViewHolder holder) {
        Comment c = mCommentsThread.get(pos);
        if (c != null) {
            c.setDefaultColor(R.color.grey_4);
            holder.bind(pos, c, mHandler, mService);
        }
    }

    @NonNull
    private CommentThreadAdapter.BaseCommentViewHolder createCommentViewHolder(int pos) {
        CommentThreadAdapter.BaseCommentViewHolder holder = createCommentViewHolderInstance();
        bindCommentToHolder(pos, holder);
        return holder;
    }

    @NonNull
    private CommentThreadAdapter.BaseCommentViewHolder createCommentViewHolderInstance() {
        // View type 0 is the comment row, 2 the show-more row and 3 the row used when there are no
        // comments. The cast here expects the adapter's CommentViewHolder for type 0.
        return (CommentThreadAdapter.CommentViewHolder) mCommentThreadAdapter.onCreateViewHolder(mCommentsList, 0);
    }

    @NonNull
    private CommentThreadAdapter.BaseCommentViewHolder createShowMoreHolderInstance() {
        return (CommentThreadAdapter.BaseCommentViewHolder) mCommentThreadAdapter.onCreateViewHolder(mCommentsList, 2);
    }


    /**
     * The order matters. The title count is set first. The previous load is then disposed before
     * the list is emptied, so it cannot append stale rows. Only then is a new load started.
     */
    private void initCommentsSection() {
        updateCommentsCount();
        onCommentsReady.clear();
        mCommentsList.removeAllViews();

        // Holders are inflated on the computation scheduler, then bound and attached on the main
        // thread. Errors are only logged.
        onCommentsReady.add(
                Observable.<Pair<Integer, CommentThreadAdapter.BaseCommentViewHolder>>create(
                        emitter -> loadCommentsSection(emitter)
                )
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(item -> onBindComment(item),
                                Timber::e
                        )
        );
    }


    private void onBackClick(View v) {
        if (checkCommentChanged(mBackAction)) {
            return;
        }
        mBackAction.run();

    }

    private void onPostClick(View v) {
        if (isOnAddCommentPage()) {
            mAddCommentView.postComment();
        }
    }

    /**
     * Points mViewSwitcher, mAddCommentView, mAddComment and mToolbarTitle at the new container,
     * so later back, post and message handling act on it and not on this view's own layout. The
     * caller must attach the returned container.
     */
    public AddCommentViewFlow initAddCommentView(Comment comment, int command) {
        AddCommentViewFlow addCommentViewFlowContainer = new AddCommentViewFlow(this.getContext(), this);
        mViewSwitcher = (ViewFlipper) addCommentViewFlowContainer.findViewById(R.id.comments__view_switcher);


        mAddCommentView = (AddCommentView) addCommentViewFlowContainer.findViewById(R.id.add_comment_view);
        mAddCommentView.init(mHandler);
        mAddCommentView.setCommentsThread(mCommentsThread);


        addCommentViewFlowContainer.findViewById(R.id.dialog_back).setOnClickListener(view -> onBackClick(view));


        mAddComment = (TextView) addCommentViewFlowContainer.findViewById(R.id.add_comment);
        mAddComment.setText(getResources().getString(R.string.comment_post).toUpperCase());
        // The post button starts disabled, and messages 200002 and 200003 switch it on and off.
        mAddComment.setEnabled(false);

        mToolbarTitle = (TextView) addCommentViewFlowContainer.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(getResources().getString(R.string.new_comment));


        mAddComment.setOnClickListener(view -> onPostClick(view));


        // Command 100004 opens the edit page and 100003 the reply page. A null comment or any
        // other command, such as the 0 sent by onNewCommentClick, leaves the page as init set it
        // up.
        if (comment != null) {
            if (command == 100004) {
                mAddCommentView.prepareEditPostView(comment);
            } else if (command == 100003) {
                mAddCommentView.preparePostView(comment);
            }
        }

        // The container starts one real screen height below its place, so it is off-screen until
        // the 350 ms slide up moves it to 0.
        float screenHeight = GlobalConfiguration.getRealScreenSize(getContext()).y;
        addCommentViewFlowContainer.setTranslationY(screenHeight);

        ObjectAnimator animation = ObjectAnimator.ofFloat(addCommentViewFlowContainer, "translationY", screenHeight, 0);
        animation.setDuration(350).setInterpolator(new AccelerateInterpolator());
        animation.start();

        return addCommentViewFlowContainer;
    }

    private void onShowFullThreadClick(View v) {
        mListener.showFullCommentThread();
    }

    private void loadCommentsSection(ObservableEmitter<Pair<Integer, CommentThreadAdapter.BaseCommentViewHolder>> emitter) throws Exception {
        int showMax = mCommentsThread.getTotalCommentCount() > SHOW_MAX_COMMENTS ? SHOW_MAX_COMMENTS : mCommentsThread.getTotalCommentCount();
        if (showMax == 0) {
            // With no comments a single type-3 holder is emitted with index 0, and onBindComment
            // binds item 0 only if the thread returns one.
            CommentThreadAdapter.BaseCommentViewHolder holder = (CommentThreadAdapter.BaseCommentViewHolder) mCommentThreadAdapter.onCreateViewHolder(mCommentsList, 3);
            Pair<Integer, CommentThreadAdapter.BaseCommentViewHolder> item = new Pair<>(0, holder);
            emitter.onNext(item);
        } else {
            for (int i = 0; i < showMax; i++) {
                Pair<Integer, CommentThreadAdapter.BaseCommentViewHolder> item = new Pair<>(i, createCommentViewHolderInstance());
                emitter.onNext(item);
                // Once the subscription is disposed the loop stops creating holders. The show-more
                // onNext below then goes to a disposed emitter, which RxJava drops.
                if (emitter.isDisposed()) {
                    break;
                }
            }
            if (mCommentsThread.getTotalCommentCount() > SHOW_MAX_COMMENTS) {
                CommentThreadAdapter.BaseCommentViewHolder holder = createShowMoreHolderInstance();
                // The show-more row opens the full thread through the listener. Its index
                // SHOW_MAX_COMMENTS is one past the last listed comment.
                holder.getItemView().findViewById(R.id.show_more_comments).setOnClickListener(view -> onShowFullThreadClick(view));
                Pair<Integer, CommentThreadAdapter.BaseCommentViewHolder> item = new Pair<>(SHOW_MAX_COMMENTS, holder);
                emitter.onNext(item);
            }
        }

    }

    private void onNewCommentClick(View v) {
        // Same authorization gate as the full view uses. Command 0 matches neither the reply code
        // nor the edit code.
        if (!ArticleUtils.isSmartActionEnabled(mService)) {
            mListener.requestAuthorization();
            return;
        }
        mListener.requestPostComment(null, 0);
    }

    @Override
    public void onCommentsThreadReady() {
        ((LinearLayout) findViewById(R.id.comments_view)).setVisibility(View.VISIBLE);
        initCommentsSection();
    }

    private void updateCommentsCount() {
        int count = mCommentsThread.commentCount();
        // The title is hidden when commentCount is 0. Its text gets the count as a format
        // argument.
        mCommentsTitle.setVisibility((count > 0) ? View.VISIBLE : View.GONE);
        mCommentsTitle.setText(getResources().
                getString(R.string.article_comments, count));
    }

    @Override
    public void notifyItemChanged(CommentThreadAdapter.CommentInfo info) {
        // info.position is one more than the child index in mCommentsList. Example: position 3
        // builds and binds a fresh holder for comment 2 and swaps it in at child 2. The comment
        // must be among the listed rows.
        int pos = info.position - 1;
        CommentThreadAdapter.BaseCommentViewHolder holder = createCommentViewHolder(pos);
        mCommentsList.removeViewAt(pos);
        mCommentsList.addView(holder.getItemView(), pos);
    }

    @Override
    public void onCommentDeleted() {
        // The whole section is rebuilt, because every row after the deleted one changes position.
        initCommentsSection();
        mListener.onCommentDeleted();
    }

    private void onBindComment(Pair<Integer, CommentThreadAdapter.BaseCommentViewHolder> item) throws Exception {
        // Rows are appended in emission order, so the children of mCommentsList follow the comment
        // order.
        bindCommentToHolder(item.first, item.second);
        mCommentsList.addView(item.second.getItemView());

    }

    @Override
    public void onArticleInit() {

    }

    /**
     * Same unchecked rethrow as in CommentsThreadView: t leaves unchanged without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
        throw (T) t;
    }
}

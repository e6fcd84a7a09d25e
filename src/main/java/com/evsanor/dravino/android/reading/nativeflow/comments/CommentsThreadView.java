/*
 * Shows an article's comment thread in a RecyclerView and uses the inherited view switcher to move
 * between the list page (child 0) and the add, reply or edit pages hosted by AddCommentView.
 * Messages on the shared handler, which is passed to both the adapter and AddCommentView, reach
 * handleIncomingMessage, which turns the codes into page changes, votes and post-button state.
 * Loading and voting run as Rx calls held in mSubscription and delivered on the main thread. Back
 * presses, the toolbar back button and the Listener decide whether to step back one page or
 * dismiss.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import timber.log.Timber;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.net.SocialService;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.RecyclerViewEx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentsThreadView extends BaseCommentsThreadView {
	public interface Listener {
		void updateCommentsCount(Article article);
		void requestAuthorization();
		void dismiss();
	}
	private final View mContent;
	private final RecyclerViewEx mRecyclerView;
	/**
	 * Set through setListener and cleared on detach. mBackAction, showPostView(), onCommentDeleted
	 * and message 200001 call it without a null check, so it must be set before any of them run.
	 */
	private Listener mListener;

	public CommentsThreadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContent = this.findViewById(R.id.content);
		mRecyclerView = (RecyclerViewEx) this.findViewById(R.id.scroll_container);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mToolbarTitle = (TextView)this.findViewById(R.id.toolbar_title);
		mAddCommentView = (AddCommentView)this.findViewById(R.id.add_comment_view);
		mAddComment = (TextView) this.findViewById(R.id.add_comment);
		mAddComment.setOnClickListener(view -> onPostButtonClick(view));
		mBackButton = this.findViewById(R.id.dialog_back);	
		mBackButton.setOnClickListener(view -> onBackButtonClick(view));


		updateTitle();
	}
    private boolean isOnCommentsListPage() {
		return mViewSwitcher.getDisplayedChild() == 0;
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	@Override
	public void onDetachedFromWindow() {
		mListener = null;
		destroy();
		super.onDetachedFromWindow();
	}
	
	public void show() {
		// Slides mContent up from one view height below its place while fading it in from
		// transparent, both over 350 ms and started together. Before the first layout getHeight()
		// is 0, so the display height is used instead to keep the start off-screen.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(mContent, "alpha", 0, 1);
		alpha.setDuration(350L).setInterpolator(new LinearInterpolator());
		int height = this.getHeight();
		if (height == 0) {
			height = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		}
		ObjectAnimator translateY = ObjectAnimator.ofFloat(mContent, "translationY", height, 0);
		translateY.setDuration(350L).setInterpolator(new AccelerateDecelerateInterpolator());

		AnimatorSet set = new AnimatorSet();
		set.play(translateY).with(alpha);
		set.start();
	}


	@Override
	public void setService(Service service) {
		super.setService(service);
		// mCommentThreadAdapter must already be non-null here, otherwise this line throws a
		// NullPointerException.
		mCommentThreadAdapter.setCurrentService(service);
	}

	public void uploadImage(Uri src) {
		mAddCommentView.uploadImage(src);		
	}
	
	/**
	 * Passed to checkCommentChanged by both back paths. On an inner page it steps back one page
	 * and, if that lands on the list, hides the soft keyboard. On the list page it asks the
	 * listener to dismiss.
	 */
	private Runnable mBackAction = new Runnable() {
		@Override
		public void run() {
			if (mViewSwitcher.getDisplayedChild() > 0) {
				showPrevious();
				if (isOnCommentsListPage()){
					InputMethodManager imm = (InputMethodManager) ServiceLocator.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mRecyclerView.getWindowToken(), 0);
				}
			}
			else {
				mListener.dismiss();
			}
		}
	};

	public void showCommentReply(Service service, Article article, Comment post) {

		// Service and article are stored first because the thread request below reads them. On the
		// main thread the result then opens a reply to post, or an error is shown.
		mService = service;
		mArticle = article;
		
		onArticleInit();
		mSubscription.add(
				mCommentsService.getArticleThread(mService, mArticle)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(commentsThread -> applyCommentReply(post, commentsThread), 
						throwable -> showCommentReplyError(throwable)));

	}

	private void applyCommentReply(Comment post, CommentsThread commentsThread) throws Exception {
		mProgress.setVisibility(View.GONE);
		mCommentsThread = commentsThread;
		// A new adapter is built for each loaded thread before onCommentsThreadReady attaches it
		// to the RecyclerView. showPostView runs last, so the reply page opens over a filled list.
		mCommentThreadAdapter = new CommentThreadAdapter(mCommentsThread, mHandler, mService, mAppConfiguration.getFeatures().isReaderExternalLinksEnable());
		onCommentsThreadReady();
		showPostView(post);
	}
	
	private void showCommentReplyError(Throwable throwable) throws Exception {
		mProgress.setVisibility(View.GONE);
		Toast.makeText(getContext(), throwable.getLocalizedMessage(),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * The votes are written into the thread model, and only row 0 is redrawn, the row that the +1
	 * offset in onCommentsThreadReady keeps ahead of the comments.
	 */
	private void applyVoteResult(int[] votes) throws Exception {
		dismissProgressDialog();
		mCommentsThread.updateVotes(votes);
		RecyclerViewAdapter.notifyItemChanged(mRecyclerView.getAdapter(), 0);
	}

	private void showVoteError(Throwable throwable) throws Exception {
		Timber.e(throwable);
		dismissProgressDialog();
	}

	public static void dispatchCommentReply(CommentsThreadView target, Comment post, CommentsThread commentsThread){
		try{
			target.applyCommentReply(post, commentsThread);
		}
		catch(Throwable e){
			throw rethrowUnchecked(e);
		}
	}

	public static void dispatchCommentReplyError(CommentsThreadView target, Throwable throwable){
		try{
			target.showCommentReplyError(throwable);
		}
		catch(Throwable e){
			throw rethrowUnchecked(e);
		}
	}

	public static void dispatchVoteResult(CommentsThreadView target, int[] votes){
		try{
			target.applyVoteResult(votes);
		}
		catch(Throwable e){
			throw rethrowUnchecked(e);
		}
	}

	public static void dispatchVoteError(CommentsThreadView target, Throwable throwable){
		try{
			target.showVoteError(throwable);
		}
		catch(Throwable e){
			throw rethrowUnchecked(e);
		}
	}

	public static void dispatchBackClick(CommentsThreadView target, View view){
		target.onBackButtonClick(view);
	}

	public static void dispatchPostClick(CommentsThreadView target, View view){
		target.onPostButtonClick(view);
	}

	/**
	 * Votes through the primary service from ServiceLocator, not mService, with the loaded
	 * thread's article id, so mCommentsThread must be set. Both result paths close the progress
	 * dialog opened here.
	 */
	private void voteForArticle(int vote) {
		initProgressDialog();
		mSubscription.add(
		SocialService.articleVote(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), 
				mCommentsThread.getArticleId(), 
				vote)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(votes -> applyVoteResult(votes), 
				throwable -> showVoteError(throwable)));

	}

	@Override
	public boolean handleIncomingMessage(Message msg) {
		// The base class sees the message first, and a true result ends handling. Codes handled
		// below still return false.
		if (super.handleIncomingMessage(msg)) {
			return true;
		}
		switch (msg.what) {
		case 100000:
			voteForArticle(msg.arg1);
			break;
		case 100003:
			showPostView((Comment) msg.obj);
			break;
		case 100004:
			showPostViewEdit((Comment) msg.obj);
			break;
		// Message 200001 shows the back button again, returns to the list, redraws all rows,
		// copies the thread's commentCount into the article and hands the article to the listener.
		case 200001:
			mBackButton.setVisibility(View.VISIBLE);
			showPrevious();
			mRecyclerView.getAdapter().notifyDataSetChanged();
			mArticle.setCommentsCount(mCommentsThread.commentCount());
			mListener.updateCommentsCount(mArticle);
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

	@Override
	public void onCommentDeleted() {		
		mRecyclerView.getAdapter().notifyDataSetChanged();	
		mListener.updateCommentsCount(mArticle);
		updateTitle();
	}

	@Override
	public void onArticleInit() {
		mAddCommentView.init(mHandler);
	}

	@Override
	public void onCommentsThreadReady() {
		mAddCommentView.setCommentsThread(mCommentsThread);
		// With no comments the post page opens at once and the back button is hidden. showPostView
		// may instead ask for authorization and stay on the list, and the button stays hidden in
		// that case too.
		if (mCommentsThread.getTotalCommentCount() == 0){
			showPostView();	
			mBackButton.setVisibility(View.GONE);	
		}
		
		updateTitle();
		
		mRecyclerView.setVisibility(View.VISIBLE);
		mRecyclerView.setAdapter(mCommentThreadAdapter);
		mRecyclerView.scrollToPosition(mCommentsThread.findPostPosition(mJumpToPostId) + 1); //+1 for header
	}
	
	private View mBackButton;
	
	/**
	 * Only a new comment is gated here. Without smart actions the listener is asked to authorize
	 * and the page does not change. The reply and edit overloads below skip this check.
	 */
	private void showPostView() {
		if (!ArticleUtils.isSmartActionEnabled(mService)) {
			mListener.requestAuthorization();
			return;
		}
		mAddCommentView.preparePostView();		
		showNext();	
		
	}
	
	private void showPostView(Comment comment) {
		mAddCommentView.preparePostView(comment);	
		 showNext();		
	}

	private void showPostViewEdit(Comment comment) {
		mAddCommentView.prepareEditPostView(comment);
		showNext();
	}

	private void onPostButtonClick(View view) {
		if (isOnAddCommentPage()) {
			mAddCommentView.postComment();			
		}
		else {
			showPostView();				
		}
	}

	/**
	 * A true result from checkCommentChanged ends here and leaves the back step to the mBackAction
	 * it was given. Otherwise the action runs at once.
	 */
	private void onBackButtonClick(View view) {
		if (checkCommentChanged(mBackAction)) {
			return;	
		}
		mBackAction.run();
	}

	@Override
	public boolean handleBackClick() {
		if (checkCommentChanged(mBackAction)) {
			return true;	
		}
		if(mViewSwitcher.getDisplayedChild() > 0){
			showPrevious();
			if(mViewSwitcher.getDisplayedChild() == 0 && (mCommentsThread == null || mCommentsThread.commentCount() == 0)){
				//Back on the list page with no comments to show
				return false;
			}
			return true;
		}
		else{
			return false;
		}		
	}
	@Override
	public int getContentView(){
		return R.layout.article_comments_layout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the image-attachment request with a non-null URI is used, and only while the add
		// page is showing. Any other result is ignored.
		if (requestCode == AddCommentView.PICK_IMAGE_ATTACHMENT){
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null && isOnAddCommentPage()) {
					mAddCommentView.uploadImage(uri);
				}
			}
		}

	}

	@Override
	public void notifyItemChanged(CommentThreadAdapter.CommentInfo info) {
		// info.position goes to the RecyclerView adapter as is. The raw view instead subtracts 1
		// for its headerless list.
		RecyclerViewAdapter.notifyItemChanged(mRecyclerView.getAdapter(), info.position);
	}

	/**
	 * The cast to the erased type T is not checked, so t is thrown unchanged while the compiler
	 * sees no checked exception. The return type only lets the dispatch methods write throw,
	 * because the method never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
		throw (T) t;
	}
}

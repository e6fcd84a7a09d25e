/*
 * Holds one article's discussion: vote tallies, a comment counter, and the comments themselves,
 * both keyed by id in insertion order and flattened into a display list. A thread is filled from
 * server JSON by init, from queued offline post-comment actions by offlineInit, or by sharing
 * another thread's state through init(CommentsThread); one of these must run before the list
 * accessors, because both collections start out null. Replies are linked under their parents while
 * loading, then fillComments walks each root depth-first so that replies follow their parent in
 * the sorted list. addComment and removeComment update both collections and the counter.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import timber.log.Timber;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.PostCommentAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.trx.OfflineActionDbAdapter;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import com.evsanor.dravino.android.utils.misc.Extensions;


import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CommentsThread
{
	private Service mService;
	private String mArticleId;
	private String mArticleTitle;
	private String mIssueId;
	private String mCurrentUserAvatar;


	private int mLikeItVotes;
	private int mHateItVotes;
	private int mCommentsCount;
	private int mCurrentArticleVote;
	private LinkedHashMap<String, Comment> mAllComments;	
	private ArrayList<Comment> mSortedComments;
	
	/**
	 * Appends the comment and then, recursively, every descendant in child order, so a whole
	 * subtree sits right after its root. Callers skip comments already placed, which keeps a reply
	 * from being added a second time when the outer loop reaches it in the map.
	 */
	private void fillComments(Comment comment)
	{
		mSortedComments.add(comment);
		if(comment.hasChildComments())
		{
			for(Comment c:comment.getChildren())
			{
				fillComments(c);
			}
		}
	}
	
	public void addComment(Comment comment, Comment parent)
	{
		// A comment not yet posted has no server post id, so its local offline id is used as the
		// map key; removeComment uses the same rule, and the two must match for removal to find
		// the entry.
		String id = Extensions.isNullOrEmpty(comment.getPostId()) ?
					String.valueOf(comment.getOfflineId()) : comment.getPostId(); 
		// A reply changes where later items go, so the flattened list is rebuilt from scratch
		// after linking the reply under its parent, walking the map in order and skipping placed
		// comments. A top-level comment is just appended at the end.
		if (parent != null)
		{
			mAllComments.put(id, comment);
			parent.addChildComment(comment);
			
			mSortedComments = new ArrayList<Comment>(mAllComments.size());
			for (Comment c : mAllComments.values())
			{
				if (!mSortedComments.contains(c))
					fillComments(c);
			}
		}
		else
		{
			mSortedComments.add(comment);
			mAllComments.put(id, comment);
		}
		
		// This counter starts from the server's PostsCount and so may differ from
		// getTotalCommentCount, which counts only loaded comments.
		++mCommentsCount;
	}
		
	public int commentCount()
    {
		return mCommentsCount;
	}

	public  Comment createLocalComment(Comment parentComment, String commentText, ArrayList<CommentAttachment> attachments)
	{
		return Comment.createLocalComment(mService, mCurrentUserAvatar, parentComment, commentText, attachments);
	}
	
	/**
	 * Returns the first comment in map order written by the current account with exactly this text
	 * and a post time within five minutes either side of now, or null. For example, a match posted
	 * 4 minutes ago is found; one posted 6 minutes ago is not.
	 */
	public Comment findCommentByText(String text)
    {
		for(Comment c : mAllComments.values())
        {
			if(mService.getAccountNumber() == c.getUserAccountNumber() &&
				text.equals(c.getCommentText()) &&
                    (Math.abs(c.getPostTime() - System.currentTimeMillis()) < DateUtils.MINUTE_IN_MILLIS * 5))
            {
			   return c;
			}
		}
		return null;
	}
	
	/**
	 * Linear scan of the flattened display order; a null id or no match gives -1.
	 */
	public int findPostPosition(String postId)
	{
		if(postId != null)
			for(int i=0;i<mSortedComments.size();i++)
			{
				if(postId.equals(mSortedComments.get(i).getPostId()))
				{
					return i;
				}
			}
		return -1;
	}
	
	/**
	 * An index at or past the end gives null instead of throwing.
	 */
	public Comment get(int index)
	{
		if(index < mSortedComments.size())
			return mSortedComments.get(index);
		else
			return null;
	}

	public String getArticleId()
    {
		return mArticleId;
	}
	
	public String getArticleTitle()
    {
		return mArticleTitle;
	}
	
	public int getCurrentArticleVote()
    {
		return mCurrentArticleVote;
	}
	
	public int getHateItVotes()
    {
		return mHateItVotes;
	}
	
	public String getIssueId()
    {
		return mIssueId;
	}

	public int getLikeItVotes()
    {
		return mLikeItVotes;
	}

	public Service getService()
    {
		return mService;
	}
	
	public int getTotalCommentCount()
    {
		return mSortedComments.size();
	}

	/**
	 * The payload may be wrapped under a "comments" key or sit at the top level. Article id, title
	 * and issue id are taken from JSON only when not already set, so a reload keeps existing
	 * values; a JSON null CurrentArticleVote becomes 0.
	 */
	public  void init(Service p_service, JsonObject jCommentsThread)
    {
		mService = p_service;
		JsonObject jComments = jCommentsThread.has("comments") ? jCommentsThread.get("comments").getAsJsonObject() : jCommentsThread;

		if (Extensions.isNullOrEmpty(mArticleId))
			mArticleId = jComments.get("ArticleId").getAsString();
		if (Extensions.isNullOrEmpty(mArticleTitle))
			mArticleTitle = jComments.get("ArticleTitle").getAsString();
		if (Extensions.isNullOrEmpty(mIssueId))
			mIssueId = JsonHelper.get(jComments, "IssueId", null);
		
		mLikeItVotes = jComments.get("LikeItVotes").getAsInt();
		mHateItVotes = jComments.get("HateItVotes").getAsInt();
		mCurrentArticleVote = jComments.get("CurrentArticleVote").isJsonNull() ? 0 : jComments.get("CurrentArticleVote").getAsInt();
		mCommentsCount = jComments.get("PostsCount").getAsInt();
		
		// A reply is linked only if its parent is already in the map, so parents must come earlier
		// in the array; otherwise the reply ends up as a root in the sorted list. A parent id that
		// is empty or "0" marks a top-level post. A post that throws is logged and the loop moves
		// on.
		JsonArray jPosts = jComments.get("Posts").getAsJsonArray();

		mAllComments = new LinkedHashMap<>(jPosts.size());
		for (int i = 0; i < jPosts.size(); i++)
		{
			JsonObject jComment = jPosts.get(i).getAsJsonObject();
			try
			{
				final Comment comment = new Comment(jComment);
				mAllComments.put(comment.getPostId(), comment);

				String parentId = comment.getParentPostId();
				if (!TextUtils.isEmpty(parentId) && !"0".equals(parentId) &&
					mAllComments.containsKey(parentId))
				{
					mAllComments.get(parentId).addChildComment(comment);
				}

				// The first comment by the signed-in account supplies the avatar used for locally
				// created comments.
				if(mCurrentUserAvatar == null && mService.getAccountNumber() == comment.getUserAccountNumber())
					mCurrentUserAvatar = comment.getAvatarUrl();
			}
			catch (Throwable e)
			{
				Timber.e(e);
			}
		}
		
		mSortedComments = new ArrayList<>(mAllComments.size());
		
		for (Comment c : mAllComments.values())
		{
			if (!mSortedComments.contains(c))
				fillComments(c);
		}
	}
	
	public  CommentsThread offlineInit(Service service, Article article)
	{
		mService = service;
		mSortedComments = new ArrayList<>();
		mAllComments = new LinkedHashMap<>();

		mArticleId = article.getBaseLongArticleId();
		mArticleTitle = article.getTitle() != null ? article.getTitle().getText() : "";
		mIssueId = article.getIssue().getId();

		// The same type code 4 is given to the load and to the cursor parser, so each row is read
		// back as a PostCommentAction. The cursor is closed in the finally block even if a row
		// fails, and a failure while closing is only logged.
		Cursor cursor = OfflineActionDbAdapter.load(service, 4, mArticleId);
		if (cursor != null)
		{
			try
			{
				while (cursor.moveToNext())
				{
					PostCommentAction action =
							(PostCommentAction) OfflineActionsDataProvider.newOfflineActionFromCursor(4, cursor);

					final Comment comment = Comment.createLocalComment(service, action);
					mAllComments.put(String.valueOf(comment.getOfflineId()), comment);

					// The parent id is turned into a string so it matches the offline-id keys; 0
					// means a top-level comment.
					String parentId = String.valueOf(action.getOfflineParentCommentId());
					if (!TextUtils.isEmpty(parentId) && !"0".equals(parentId) &&
						mAllComments.containsKey(parentId))
					{
						mAllComments.get(parentId).addChildComment(comment);
					}
				}
			}
			finally
			{
				try
				{
					cursor.close();
				}
				catch (Exception e)
				{
					Timber.e(e);
				}
			}
		}

		// Offline, the counter is just the number of comments loaded.
		mCommentsCount = mAllComments.size();

		mSortedComments = new ArrayList<>(mAllComments.size());

		for (Comment c : mAllComments.values())
		{
			if (!mSortedComments.contains(c))
				fillComments(c);
		}

		return this;
	}
	
	public void removeComment(Comment comment)
	{
		mSortedComments.remove(comment);
		mAllComments.remove(Extensions.isNullOrEmpty(comment.getPostId()) ?
					String.valueOf(comment.getOfflineId()) : comment.getPostId());
		--mCommentsCount;
	}

	public  void setService(Service service)
    {
		mService = service;
	}

	/**
	 * Expects at least three entries: index 0 is the current user's vote, 1 the like count, 2 the
	 * hate count.
	 */
	public  void updateVotes(int[] votes)
    {
		mCurrentArticleVote  = votes[0];
		mLikeItVotes = votes[1];
		mHateItVotes = votes[2];			
	}

    /**
     * Copies the counters but shares the other thread's map and list by reference, so later
     * changes through either object are seen by both. Article id, title and issue id keep any
     * non-empty values already set here.
     */
    public void init(CommentsThread comments){
		mService = comments.mService;

		if(Extensions.isNullOrEmpty(mArticleId))
			mArticleId = comments.mArticleId;
		if(Extensions.isNullOrEmpty(mArticleTitle))
			mArticleTitle = comments.mArticleTitle;
		if(Extensions.isNullOrEmpty(mIssueId))
			mIssueId = comments.mIssueId;
		mLikeItVotes = comments.mLikeItVotes;
		mHateItVotes = comments.mHateItVotes;
		mCurrentArticleVote = comments.mCurrentArticleVote;
		mCommentsCount = comments.mCommentsCount;
		mAllComments = comments.mAllComments;
		mSortedComments = comments.mSortedComments;				
	}
}

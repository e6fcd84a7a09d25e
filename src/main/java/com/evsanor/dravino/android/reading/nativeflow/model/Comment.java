/*
 * Models one comment in a reading thread, built either from a server JSON object or locally from
 * the current user's data before it is posted. The JSON constructor first runs parseJson, which
 * accepts PascalCase or camelCase keys and sorts embedded artifacts into video and image lists. It
 * then pulls inline img tags out of the text and turns them into image attachments. Comments are
 * linked into a tree through addChildComment, which sets each child's parent and depth. Vote
 * counts can later be replaced through updateVotes, and they decide the display color.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.PostCommentAction;
import com.evsanor.dravino.android.view.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Comment {

    /**
     * Same value that both createLocalComment factories store in mPostTime, marking a comment that
     * has no server timestamp yet.
     */
    public static final int NOT_POSTED = -1;

    /**
     * The lookbehind leaves the img prefix out of the match, so group() returns only the quoted
     * source, e.g. "a.png" from <img src="a.png">; the class stops at the closing quote.
     */
    private static final Pattern sImgPattern = Pattern.compile("(?<=<img src=\")[^\"]*");

    /**
     * Boxed so it stays null for comments parsed from JSON; only the PostCommentAction factory
     * fills it.
     */
    private Long mOfflineId;
    private long mPostTime;
    private int mLikeItVotes;
    private int mHateItVotes;
    private int mCurrentVote;
    private boolean mIsDeleted;
    private String mPostId;
    private String mParentPostId;
    private String mCommentKey;
    private SimpleUserProfile mAuthor;
    private String mCommentText;
    private long mUserAccountNumber;
    private List<CommentAttachment> mAttachments;
    private List<CommentAttachment> mImageAttachments;
    private List<CommentAttachment> mVideoAttachments;
    private int mDefaultColor = R.color.white;
    /**
     * Parent link and depth are set by addChildComment; mLevel is 0 for a root comment and one
     * more per nesting step.
     */
    private Comment mParentComment;
    private List<Comment> mChildren;
    private int mLevel;


    /**
     * Used only by the factories, which fill the fields by hand and leave everything else at Java
     * defaults.
     */
    private Comment() {
    }

    /**
     * Order matters: parseJson runs first, so a deleted comment returns with a null text and the
     * img scan is skipped.
     */
    public Comment(JsonObject json) {
        parseJson(json);
        if (!mIsDeleted) {
            if (mCommentText.contains("<img")) {
                Matcher matcher = sImgPattern.matcher(mCommentText);
                // Keeps any artifacts parseJson already added and appends the inline images after
                // them.
                if (mAttachments == null) {
                    mAttachments = new ArrayList<>();
                }
                // Each inline source becomes an attachment through createFromUrl, which downloads
                // the image to read its size.
                while (matcher.find()) {
                    CommentAttachment att = CommentAttachment.createFromUrl(matcher.group());

                    mAttachments.add(att);
                    addImageAttachment(att);
                }
                // Non-greedy, so each tag is cut on its own: "hi <img src=\"a.png\"> there"
                // becomes "hi  there" with the surrounding spaces kept.
                mCommentText = mCommentText.replaceAll("<img.+?>", "");
            }
        }
    }

    /**
     * The list is created lazily, so getImageAttachments returns null until the first image is
     * added.
     */
    private void addImageAttachment(CommentAttachment attachment) {
        if (mImageAttachments == null) {
            mImageAttachments = new LinkedList<>();
        }
        mImageAttachments.add(attachment);
    }

    /**
     * Same lazy creation as the image list; getVideoAttachments returns null when the comment has
     * no video.
     */
    private void addVideoAttachment(CommentAttachment attachment) {
        if (mVideoAttachments == null) {
            mVideoAttachments = new LinkedList<>();
        }
        mVideoAttachments.add(attachment);
    }

    /**
     * The depth is computed at the moment of adding: a root at level 0 gives its child 1 and a
     * grandchild 2. Children that were already attached to the added comment keep their earlier
     * levels.
     */
    public void addChildComment(Comment comment) {
        if (mChildren == null) {
            mChildren = new ArrayList<>();
        }
        comment.setLevel(mLevel + 1);
        comment.setParentComment(this);
        mChildren.add(comment);
    }

    /**
     * Only the text and the combined attachment list change; the image and video lists built at
     * parse time stay as they were, and so do hasAttachedImages and hasAttachedVideos.
     */
    public void edit(String commentText, ArrayList<CommentAttachment> attaches) {
        mCommentText = commentText;
        mAttachments = attaches;
    }

    public int getAttachmentCount() {
        return mAttachments != null ? mAttachments.size() : 0;
    }

    public List<CommentAttachment> getAttachments() {
        return mAttachments;
    }

    public String getAuthor() {
        return mAuthor != null ? mAuthor.nickname : "";
    }

    public String getAuthorProfileName() {
        return mAuthor != null ? mAuthor.profileId : "";
    }

    public String getAvatarUrl() {
        return mAuthor != null ? mAuthor.photoUrl : "";
    }

    public List<Comment> getChildren() {
        return mChildren;
    }

    /**
     * Deleted comments and ties use the secondary color. Otherwise the majority wins, so 5 likes
     * against 3 hates gives the positive color.
     */
    public int getColorOnView(Context context) {
        int colorId;

        if (mIsDeleted) {
            colorId = R.color.colorSecondary;
        } else {
            if (mLikeItVotes == mHateItVotes) {
                colorId = R.color.colorSecondary;
            } else {
                colorId = mLikeItVotes > mHateItVotes ? R.color.colorCommentsPositive : R.color.colorCommentsNegative;
            }
        }
        return context.getColor(colorId);
    }

    public String getCommentKey() {
        return mCommentKey;
    }

    public String getCommentText() {
        return mCommentText;
    }

    public int getCurrentVote() {
        return mCurrentVote;
    }

    public int getHateItVotes() {
        return mHateItVotes;
    }

    public List<CommentAttachment> getImageAttachments() {
        return mImageAttachments;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getLikeItVotes() {
        return mLikeItVotes;
    }

    public Long getOfflineId() {
        return mOfflineId;
    }

    public Comment getParentComment() {
        return mParentComment;
    }

    public String getParentPostId() {
        return mParentPostId;
    }

    public String getPostId() {
        return mPostId;
    }

    public long getPostTime() {
        return mPostTime;
    }

    public long getUserAccountNumber() {
        return mUserAccountNumber;
    }

    public List<CommentAttachment> getVideoAttachments() {
        return mVideoAttachments;
    }

    public boolean hasAttachedImages() {
        return mImageAttachments != null && mImageAttachments.size() > 0;
    }

    public boolean hasAttachedVideos() {
        return mVideoAttachments != null && mVideoAttachments.size() > 0;
    }

    /**
     * Linear scan over the combined list that compares file ids with equals; it returns false when
     * the list is null or empty.
     */
    public boolean hasAttachment(String fileId) {
        if (mAttachments != null) {
            for (CommentAttachment att : mAttachments) {
                if (att.getFileId().equals(fileId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasAttachments() {
        return mAttachments != null && mAttachments.size() > 0;
    }

    public boolean hasChildComments() {
        return mChildren != null && mChildren.size() > 0;
    }

    public boolean isAuthorFollowed() {
        return mAuthor != null && mAuthor.isFollowedByCurrentUser;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    /**
     * Exactly one branch runs, chosen by whether "PostId" or "postId" is present. With neither
     * key, every field keeps its default and mIsDeleted stays false.
     */
    private void parseJson(JsonObject json) {
        if (json.has("PostId")) {
            // A deleted comment returns before anything else is read, so its ids, text and author
            // stay null.
            mIsDeleted = json.get("IsDeleted").getAsBoolean();
            if (mIsDeleted) {
                return;
            }
            mPostId = json.get("PostId").getAsString();
            mParentPostId = json.get("ParentPostId").getAsString();
            mCommentText = json.get("RawText").getAsString();
            // A JSON null comment key is stored as a Java null instead of calling getAsString on
            // it.
            mCommentKey = !json.get("CommentKey").isJsonNull() ? json.get("CommentKey").getAsString() : null;
            mUserAccountNumber = json.get("UserAccountNumber").getAsLong();
            mAuthor = new SimpleUserProfile(json.get("UserProfile"));
            mPostTime = json.get("PostTimeStamp").getAsLong();
            mLikeItVotes = json.get("LikeItVotes").getAsInt();
            mHateItVotes = json.get("HateItVotes").getAsInt();
            // A null vote means the user has not voted, stored as 0.
            mCurrentVote = json.get("CurrentVote").isJsonNull() ? 0 : json.get("CurrentVote").getAsInt();
            if (json.has("Artifacts")
                    && json.get("Artifacts").isJsonArray()) {
                JsonArray artifactsJson = json.get("Artifacts").getAsJsonArray();
                int artifactsCount = artifactsJson.size();
                if (artifactsCount > 0) {
                    CommentAttachment att;

                    // The array is created only when artifacts exist, so mAttachments stays null
                    // for a comment with no artifacts.
                    mAttachments = new ArrayList<>(artifactsCount);
                    for (int i = 0; i < artifactsCount; ++i) {
                        att = CommentAttachment.parseEmbedded(artifactsJson.get(i).getAsJsonObject());
                        mAttachments.add(att);

                        // Each artifact goes into the combined list and into exactly one typed
                        // list. Only CommentVideoAttachment instances count as video; anything
                        // else is filed as an image.
                        if (att instanceof CommentVideoAttachment) {
                            addVideoAttachment(att);
                        } else {
                            addImageAttachment(att);
                        }
                    }
                }
            }

        } else if (json.has("postId")) {
            mIsDeleted = json.get("isDeleted").getAsBoolean();
            if (mIsDeleted) {
                return;
            }
            mPostId = json.get("postId").getAsString();
            mParentPostId = json.get("parentPostId").getAsString();
            mCommentText = json.get("rawText").getAsString();
            mCommentKey = !json.get("commentKey").isJsonNull() ? json.get("commentKey").getAsString() : null;
            mUserAccountNumber = json.get("userAccountNumber").getAsLong();
            mAuthor = new SimpleUserProfile(json.get("userProfile"));
            mPostTime = json.get("postTimeStamp").getAsLong();
            mLikeItVotes = json.get("likeItVotes").getAsInt();
            mHateItVotes = json.get("hateItVotes").getAsInt();
            mCurrentVote = json.get("currentVote").isJsonNull() ? 0 : json.get("currentVote").getAsInt();
            if (json.has("artifacts")
                    && json.get("artifacts").isJsonArray()) {
                JsonArray artifactsJson = json.get("artifacts").getAsJsonArray();
                int artifactsCount = artifactsJson.size();
                if (artifactsCount > 0) {
                    CommentAttachment att;

                    mAttachments = new ArrayList<>(artifactsCount);
                    for (int i = 0; i < artifactsCount; ++i) {
                        att = CommentAttachment.parseEmbedded(artifactsJson.get(i).getAsJsonObject());
                        mAttachments.add(att);

                        if (att instanceof CommentVideoAttachment) {
                            addVideoAttachment(att);
                        } else {
                            addImageAttachment(att);
                        }
                    }
                }
            }

        }

    }

    public void setDefaultColor(int colorId) {
        mDefaultColor = colorId;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setOfflineId(Long offlineId) {
        mOfflineId = offlineId;
    }

    public void setParentComment(Comment parent) {
        mParentComment = parent;
    }

    /**
     * The array must hold at least three values, in the order likes, hates, current vote.
     */
    public void updateVotes(int[] votes) {
        updateVotes(votes[0], votes[1], votes[2]);
    }

    public void updateVotes(int likeItVotes, int hateItVotes, int currentVote) {
        mLikeItVotes = likeItVotes;
        mHateItVotes = hateItVotes;
        mCurrentVote = currentVote;
    }

    /**
     * Builds a placeholder for a queued offline post. The offline id links it back to its
     * PostCommentAction, and the author falls back to the service display name when no UserInfo is
     * available.
     */
    public static Comment createLocalComment(Service service, PostCommentAction postAction) {
        Comment comment = new Comment();

        comment.mOfflineId = postAction.getId();
        comment.mCommentText = postAction.getText();
        comment.mParentPostId = postAction.getParentCommentId();
        UserInfo userInfo = service.getUserInfo();
        String nickname = userInfo != null ? userInfo.getNickname() : service.getUserDisplayName();

        comment.mAuthor = new SimpleUserProfile(nickname, service.getProfilePhotoUrl());
        comment.mUserAccountNumber = service.getAccountNumber();
        comment.mPostTime = -1;

        return comment;
    }

    /**
     * Builds a placeholder for a reply posted right away. It links the parent object but leaves
     * mParentPostId, mOfflineId and mLevel unset, and stores the given attachment list itself.
     */
    public static Comment createLocalComment(Service service, String commentKey, Comment parentComment,
                                             String text, ArrayList<CommentAttachment> attaches) {
        Comment comment = new Comment();

        comment.mParentComment = parentComment;
        comment.mCommentText = text;
        comment.mAttachments = attaches;

        UserInfo userInfo = service.getUserInfo();
        String nickname = userInfo != null ? userInfo.getNickname() : service.getUserDisplayName();

        comment.mAuthor = new SimpleUserProfile(nickname, commentKey);
        comment.mUserAccountNumber = service.getAccountNumber();
        comment.mPostTime = -1;

        return comment;
    }
}

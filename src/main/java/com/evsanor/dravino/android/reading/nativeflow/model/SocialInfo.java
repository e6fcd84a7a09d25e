/*
 * Reduces a social payload for an article to the one state that is shown: the user's own post,
 * bookmarks, a voting flag, and another user's post. parse reads the capitalised server shape and
 * returns null if anything throws; parseFromMeta reads a lowercase "comments"/"vote" shape and
 * decides by comment author. Nested classes turn bookmark arrays into a comment list and a set of
 * collection names.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import timber.log.Timber;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


public class SocialInfo {

    private ArticleBookmarks mArticleBookmarks;
    private Comment mArticlePost;
    private Comment mOtherUserPost;
    private boolean mHasVoting;

    private SocialInfo() {
    }

    /**
     * Any malformed field makes the constructor throw; the error is logged and callers get null
     * instead of an exception.
     */
    public static SocialInfo parse(JsonElement data) {
        try {
            return new SocialInfo(data);
        } catch (Exception ex) {
            Timber.tag("SocialInfo Parse").e(ex);
            return null;
        }
    }

    /**
     * Only the first comment is used: it is the user's post when its author equals userName,
     * otherwise another user's post. Comments win over votes, any non-zero vote (such as -1) sets
     * the voting flag, and null is returned when neither applies.
     */
    public static SocialInfo parseFromMeta(JsonElement data, String userName) {
        JsonObject entry = data.getAsJsonObject();

        JsonElement comments = entry.get("comments");
        JsonElement votes = entry.get("vote");
        if (comments != null && !comments.isJsonNull() && comments.getAsJsonArray().size() > 0) {
            SocialInfo si = new SocialInfo();

            Comment comment = new Comment(comments.getAsJsonArray().get(0).getAsJsonObject());
            if (comment.getAuthor().equals(userName)) {
                si.mArticlePost = comment;
            } else {
                si.mOtherUserPost = comment;
            }
            return si;
        } else if (votes != null && !votes.isJsonNull() && votes.getAsInt() != 0) {
            SocialInfo si = new SocialInfo();
            si.mHasVoting = true;
            return si;
        } else {
            return null;
        }
    }

    public ArticleBookmarks getArticleBookmarks() {
        return mArticleBookmarks;
    }

    public Comment getArticlePost() {
        return mArticlePost;
    }

    public Comment getOtherUserPost() {
        return mOtherUserPost;
    }

    public boolean hasVoting() {
        return mHasVoting;
    }

    /**
     * Precedence is user post, then bookmarks, then votes; only the first non-empty one is kept,
     * and another user's post is added unless the user's own post was found.
     */
    private SocialInfo(JsonElement data) {
        JsonObject entry = data.getAsJsonObject();

        JsonElement userPosts = entry.get("UserPosts");
        JsonElement bookmarks = entry.get("Bookmarks");
        JsonElement votes = entry.get("Votes");
        JsonElement otherUserPosts = entry.get("OtherUserPosts");

        if (userPosts != null && !userPosts.isJsonNull() && userPosts.getAsJsonArray().size() > 0) {
            mArticlePost = new Comment(userPosts.getAsJsonArray().get(0).getAsJsonObject());
            // Returning here skips OtherUserPosts, so a user post never appears together with
            // another user's post.
            return;
        } else if (bookmarks != null && !bookmarks.isJsonNull() && bookmarks.getAsJsonArray().size() > 0) {
            mArticleBookmarks = new ArticleBookmarks(bookmarks);
        } else if (votes != null && !votes.isJsonNull() && votes.getAsJsonArray().size() > 0) {
            mHasVoting = true;
        }

        if (otherUserPosts != null && !otherUserPosts.isJsonNull() && otherUserPosts.getAsJsonArray().size() > 0) {
            mOtherUserPost = new Comment(otherUserPosts.getAsJsonArray().get(0).getAsJsonObject());
        }
    }

    /**
     * An inner class, so each instance is bound to an enclosing SocialInfo.
     */
    public class ArticleBookmarks {
        private List<Bookmark> mBookmarks;
        private Set<String> mCollections;

        public ArticleBookmarks(JsonElement data) {
            // When data is not an array the collections stay null, and getAsJsonArray below
            // throws, which parse turns into null.
            if (data.isJsonArray()) {
                mBookmarks = new ArrayList<>();
                mCollections = new HashSet<>();
            }

            for (JsonElement bookmark : data.getAsJsonArray()) {
                JsonObject bookmarkObject = bookmark.getAsJsonObject();

                // Label names from all bookmarks go into one set, so a collection used by two
                // bookmarks is listed once.
                JsonElement labels = bookmarkObject.get("Labels");
                if (labels != null && labels.isJsonArray()) {
                    for (JsonElement label : labels.getAsJsonArray()) {
                        JsonObject jsonLabel = label.getAsJsonObject();
                        mCollections.add(jsonLabel.get("Name").getAsString());
                    }
                }

                // Bookmarks whose Comment is JSON null are left out of the list but their labels
                // still count; the Comment key itself must be present.
                if (!bookmarkObject.get("Comment").isJsonNull()) {
                    mBookmarks.add(new Bookmark(bookmarkObject));
                }
            }
        }

        public List<Bookmark> getBookmarks() {
            return mBookmarks;
        }

        public Set<String> getCollections() {
            return mCollections;
        }

        /**
         * Returns null rather than throwing when there are no bookmarks.
         */
        public Bookmark getFirstBookmark() {
            if (hasBookmarks()) {
                return mBookmarks.get(0);
            }
            return null;
        }

        public boolean hasBookmarks() {
            return mBookmarks != null && mBookmarks.size() > 0;
        }

        public class Bookmark {
            private String mAuthorNickname;
            private String mAuthorPhotoUrl;
            private String mCommentText;

            /**
             * Needs a UserProfile object with string Nickname and PhotoUrl and a string Comment; a
             * missing key throws.
             */
            public Bookmark(JsonObject data) {
                JsonObject userProfile = data.get("UserProfile").getAsJsonObject();
                mAuthorNickname = userProfile.get("Nickname").getAsString();
                mAuthorPhotoUrl = userProfile.get("PhotoUrl").getAsString();
                mCommentText = data.get("Comment").getAsString();
            }

            public String getAuthorNickname() {
                return mAuthorNickname;
            }

            public String getAuthorPhotoUrl() {
                return mAuthorPhotoUrl;
            }

            public String getCommentText() {
                return mCommentText;
            }
        }
    }
}

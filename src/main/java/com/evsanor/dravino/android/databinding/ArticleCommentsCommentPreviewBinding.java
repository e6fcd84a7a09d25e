/*
 * Connects the views of the article_comments_comment_preview layout to typed fields, so callers
 * reach them without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate methods, which hand the new root to bind, or pass an already inflated root straight to
 * bind. bind looks up all twelve child views by id in a fixed order and casts each one to its
 * declared type. Only when every one is found does it build the immutable holder, whose getRoot
 * returns the LinearLayout root.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.simple.CommentsImages;
import com.evsanor.dravino.android.view.AvatarView;

public final class ArticleCommentsCommentPreviewBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot. bind fills it by casting the
   * given view to LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * commentImages and commentVideos share the CommentsImages type but are filled from different
   * ids, comment_images and comment_videos.
   */
  @NonNull
  public final CommentsImages commentImages;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout commentLayoutHeader;

  @NonNull
  public final ImageView commentTriangle;

  @NonNull
  public final CommentsImages commentVideos;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout writeComment;

  @NonNull
  public final AvatarView writeCommentAvatar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ArticleCommentsCommentPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatar, @NonNull CommentsImages commentImages,
      @NonNull LinearLayout commentLayout, @NonNull LinearLayout commentLayoutHeader,
      @NonNull ImageView commentTriangle, @NonNull CommentsImages commentVideos,
      @NonNull TextView postDate, @NonNull TextView text, @NonNull TextView textMore,
      @NonNull TextView username, @NonNull LinearLayout writeComment,
      @NonNull AvatarView writeCommentAvatar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentImages = commentImages;
    this.commentLayout = commentLayout;
    this.commentLayoutHeader = commentLayoutHeader;
    this.commentTriangle = commentTriangle;
    this.commentVideos = commentVideos;
    this.postDate = postDate;
    this.text = text;
    this.textMore = textMore;
    this.username = username;
    this.writeComment = writeComment;
    this.writeCommentAvatar = writeCommentAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ArticleCommentsCommentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent to inflate with attach set to false lets the inflater build layout params
   * for the root from the parent, while the actual attach is left to the explicit addView below.
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ArticleCommentsCommentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_comments_comment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the root's child views for the id and casts the result. A view that is
   * present but has the wrong class fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static ArticleCommentsCommentPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that was not found.
      // For example, if avatar and comment_images exist but comment_layout does not, the block
      // exits with id set to R.id.comment_layout, and the remaining nine ids are never looked up.
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_images;
      CommentsImages commentImages = (CommentsImages) ViewBindings.findChildViewById(rootView, id);
      if (commentImages == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout_header;
      LinearLayout commentLayoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayoutHeader == null) {
        break missingId;
      }

      id = R.id.comment_triangle;
      ImageView commentTriangle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentTriangle == null) {
        break missingId;
      }

      id = R.id.comment_videos;
      CommentsImages commentVideos = (CommentsImages) ViewBindings.findChildViewById(rootView, id);
      if (commentVideos == null) {
        break missingId;
      }

      id = R.id.post_date;
      TextView postDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.write_comment;
      LinearLayout writeComment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (writeComment == null) {
        break missingId;
      }

      id = R.id.write_comment_avatar;
      AvatarView writeCommentAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (writeCommentAvatar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded, so every field of the holder is non-null.
      return new ArticleCommentsCommentPreviewBinding((LinearLayout) rootView, avatar, commentImages,
          commentLayout, commentLayoutHeader, commentTriangle, commentVideos, postDate, text,
          textMore, username, writeComment, writeCommentAvatar);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the article_comments_layout_raw layout, whose root is a FrameLayout. One field, content,
 * is not looked up at all but refers to the root itself, so content and getRoot return the same
 * object. bind resolves the six other ids in order and either returns the holder or throws
 * NullPointerException naming the first id it did not find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

public final class ArticleCommentsLayoutRawBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout commentsList;

  @NonNull
  public final LinearLayout commentsView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout progressMessage;

  @NonNull
  public final TextView rawCommentsTitle;

  /**
   * Here write_comment is bound as a TextView, while the comment preview binding binds the same id
   * as a LinearLayout, so the right cast depends on which layout the root came from.
   */
  @NonNull
  public final TextView writeComment;

  private ArticleCommentsLayoutRawBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarView avatar, @NonNull LinearLayout commentsList,
      @NonNull LinearLayout commentsView, @NonNull FrameLayout content,
      @NonNull LinearLayout progressMessage, @NonNull TextView rawCommentsTitle,
      @NonNull TextView writeComment) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentsList = commentsList;
    this.commentsView = commentsView;
    this.content = content;
    this.progressMessage = progressMessage;
    this.rawCommentsTitle = rawCommentsTitle;
    this.writeComment = writeComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsLayoutRawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true and parent is null, addView throws NullPointerException; when it
   * is false, the root is left detached for the caller.
   */
  @NonNull
  public static ArticleCommentsLayoutRawBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_comments_layout_raw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsLayoutRawBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comments_list;
      LinearLayout commentsList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.comments_view;
      LinearLayout commentsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsView == null) {
        break missingId;
      }

      // The root view itself is the content frame.
      FrameLayout content = (FrameLayout) rootView;

      // content needs no null check because it is the root itself; lookups resume with
      // progressMessage. If the root is not a FrameLayout, the cast above has already thrown
      // ClassCastException before this point.
      id = R.id.progressMessage;
      LinearLayout progressMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.raw_comments_title;
      TextView rawCommentsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rawCommentsTitle == null) {
        break missingId;
      }

      id = R.id.write_comment;
      TextView writeComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (writeComment == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as content, so both fields hold the same
      // FrameLayout.
      return new ArticleCommentsLayoutRawBinding((FrameLayout) rootView, avatar, commentsList,
          commentsView, content, progressMessage, rawCommentsTitle, writeComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the article_comments_comment layout, one comment entry. It holds an avatar, a username, a
 * post date, text and a second text view, two CommentsImages strips for images and videos, a
 * context-menu button and a nested actions row. bind looks up each child under the FrameLayout
 * root in order. For comment_action_frame, it hands the found view to
 * ArticleCommentsActionsBinding.bind, so the nested row gets its own typed binding. An absent id
 * here ends in a NullPointerException naming it; an absent child inside the actions row is
 * reported by the nested bind instead.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.simple.CommentsImages;
import com.evsanor.dravino.android.view.AvatarView;

public final class ArticleCommentsCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * This is a nested binding, not a View. Its getRoot is the view found under
   * comment_action_frame.
   */
  @NonNull
  public final ArticleCommentsActionsBinding commentActionFrame;

  @NonNull
  public final CommentsImages commentImages;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View commentLayout;

  @NonNull
  public final LinearLayout commentLayoutHeader;

  /**
   * Same CommentsImages type as commentImages, but bound to the separate comment_videos id.
   */
  @NonNull
  public final CommentsImages commentVideos;

  @NonNull
  public final ImageButton contextMenu;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView username;

  private ArticleCommentsCommentBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar,
      @NonNull ArticleCommentsActionsBinding commentActionFrame,
      @NonNull CommentsImages commentImages, @NonNull View commentLayout,
      @NonNull LinearLayout commentLayoutHeader, @NonNull CommentsImages commentVideos,
      @NonNull ImageButton contextMenu, @NonNull TextView postDate, @NonNull TextView text,
      @NonNull TextView textMore, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentActionFrame = commentActionFrame;
    this.commentImages = commentImages;
    this.commentLayout = commentLayout;
    this.commentLayoutHeader = commentLayoutHeader;
    this.commentVideos = commentVideos;
    this.contextMenu = contextMenu;
    this.postDate = postDate;
    this.text = text;
    this.textMore = textMore;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root takes layout parameters from it.
    // It is added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_comments_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_action_frame;
      // Fetched as a plain View because it serves only as the root for the nested binding.
      // ArticleCommentsActionsBinding.bind then casts it to LinearLayout.
      View commentActionFrame = ViewBindings.findChildViewById(rootView, id);
      if (commentActionFrame == null) {
        break missingId;
      }
      // This runs before the remaining lookups. If the actions row lacks, say, vote_up, the nested
      // bind throws its own exception, and comment_images and the later ids are never checked.
      ArticleCommentsActionsBinding commentActionFrameBinding = ArticleCommentsActionsBinding.bind(commentActionFrame);

      id = R.id.comment_images;
      CommentsImages commentImages = (CommentsImages) ViewBindings.findChildViewById(rootView, id);
      if (commentImages == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      View commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout_header;
      LinearLayout commentLayoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayoutHeader == null) {
        break missingId;
      }

      id = R.id.comment_videos;
      CommentsImages commentVideos = (CommentsImages) ViewBindings.findChildViewById(rootView, id);
      if (commentVideos == null) {
        break missingId;
      }

      id = R.id.context_menu;
      ImageButton contextMenu = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (contextMenu == null) {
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

      // The root is cast only now, after all eleven children are found. A root that is not a
      // FrameLayout fails here with a ClassCastException.
      return new ArticleCommentsCommentBinding((FrameLayout) rootView, avatar,
          commentActionFrameBinding, commentImages, commentLayout, commentLayoutHeader,
          commentVideos, contextMenu, postDate, text, textMore, username);
    }
    // Reached only through a break, with id set to the child lookup that returned null. Failures
    // inside the nested actions bind never reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the article_comments_layout screen, collecting eight required child views under a
 * LinearLayout root, among them a ViewFlipper, a RecyclerViewEx list and an AddCommentView.
 * inflate creates the view tree and delegates to bind. bind resolves each id in the same order as
 * the fields and constructs the holder only after every lookup succeeds. Otherwise it throws
 * NullPointerException with the resource name of the first absent id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.view.RecyclerViewEx;

public final class ArticleCommentsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addComment;

  @NonNull
  public final AddCommentView addCommentView;

  /**
   * Filled from the id comments__view_switcher. The cast in bind requires that element to be a
   * ViewFlipper or a subclass of it.
   */
  @NonNull
  public final ViewFlipper commentsViewSwitcher;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageButton dialogBack;

  @NonNull
  public final LinearLayout progressMessage;

  /**
   * Filled from the id scroll_container but cast to RecyclerViewEx, so that element in the layout
   * must be of that class.
   */
  @NonNull
  public final RecyclerViewEx scrollContainer;

  @NonNull
  public final TextView toolbarTitle;

  private ArticleCommentsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addComment, @NonNull AddCommentView addCommentView,
      @NonNull ViewFlipper commentsViewSwitcher, @NonNull FrameLayout content,
      @NonNull ImageButton dialogBack, @NonNull LinearLayout progressMessage,
      @NonNull RecyclerViewEx scrollContainer, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.addCommentView = addCommentView;
    this.commentsViewSwitcher = commentsViewSwitcher;
    this.content = content;
    this.dialogBack = dialogBack;
    this.progressMessage = progressMessage;
    this.scrollContainer = scrollContainer;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches. Attachment happens only through addView when attachToParent
   * is true, which needs a non-null parent.
   */
  @NonNull
  public static ArticleCommentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_comments_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For instance, a layout missing both dialog_back and toolbar_title
   * reports dialog_back, the earlier of the two.
   */
  @NonNull
  public static ArticleCommentsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_comment;
      MaterialButton addComment = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.add_comment_view;
      AddCommentView addCommentView = (AddCommentView) ViewBindings.findChildViewById(rootView, id);
      if (addCommentView == null) {
        break missingId;
      }

      id = R.id.comments__view_switcher;
      ViewFlipper commentsViewSwitcher = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (commentsViewSwitcher == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_back;
      ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.progressMessage;
      LinearLayout progressMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      RecyclerViewEx scrollContainer = (RecyclerViewEx) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // All eight references are non-null at this point, matching the NonNull annotations on the
      // fields.
      return new ArticleCommentsLayoutBinding((LinearLayout) rootView, addComment, addCommentView,
          commentsViewSwitcher, content, dialogBack, progressMessage, scrollContainer, toolbarTitle);
    }
    // getResourceName resolves the id against the app's resources; the id here always comes from
    // R, so it resolves to a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

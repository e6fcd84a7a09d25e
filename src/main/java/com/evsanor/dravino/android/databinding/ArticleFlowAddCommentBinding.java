/*
 * Binds the article_flow_add_comment tree: a LinearLayout root with an add-comment button, an
 * AddCommentView, a ViewFlipper, a back image button and a toolbar title. inflate turns the
 * resource into views and passes the root to bind. bind looks up the five children by id in a
 * fixed order, casts each to its field type and constructs the binding only when all are found.
 * The first missing id ends the lookups and is named in a NullPointerException.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;

/**
 * Only bind builds instances, after all five lookups succeed, so none of the public fields is
 * null.
 */
public final class ArticleFlowAddCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addComment;

  @NonNull
  public final AddCommentView addCommentView;

  @NonNull
  public final ViewFlipper commentsViewSwitcher;

  @NonNull
  public final ImageButton dialogBack;

  @NonNull
  public final TextView toolbarTitle;

  private ArticleFlowAddCommentBinding(@NonNull LinearLayout rootView,
      @NonNull Button addComment, @NonNull AddCommentView addCommentView,
      @NonNull ViewFlipper commentsViewSwitcher, @NonNull ImageButton dialogBack,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.addCommentView = addCommentView;
    this.commentsViewSwitcher = commentsViewSwitcher;
    this.dialogBack = dialogBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.article_flow_add_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowAddCommentBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.add_comment;
      Button addComment = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.add_comment_view;
      // AddCommentView is an app class; a different view type at this id throws ClassCastException
      // here rather than the missing-view error.
      AddCommentView addCommentView = (AddCommentView) ViewBindings.findChildViewById(rootView, id);
      if (addCommentView == null) {
        break missingId;
      }

      id = R.id.comments__view_switcher;
      ViewFlipper commentsViewSwitcher = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (commentsViewSwitcher == null) {
        break missingId;
      }

      id = R.id.dialog_back;
      ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups; the cast assumes rootView is this layout's
      // LinearLayout root.
      return new ArticleFlowAddCommentBinding((LinearLayout) rootView, addComment, addCommentView,
          commentsViewSwitcher, dialogBack, toolbarTitle);
    }
    // For example, with add_comment present but add_comment_view absent, id holds add_comment_view
    // and that name alone is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

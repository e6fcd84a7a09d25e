/*
 * Binds the article_comments_add_view layout: a LinearLayout root, also exposed as contentView,
 * holding a comment EditText, photo and video ImageViews, an attachment list, a bottom panel and
 * an upload progress bar. inflate creates the tree and calls bind, which checks six child ids in
 * turn and throws a NullPointerException naming the first one missing. All fields are final and
 * set once in the constructor, so a binding always refers to views of the one tree passed to bind.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleCommentsAddViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachmentList;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ImageView commentAddPhoto;

  @NonNull
  public final ImageView commentAddVideo;

  @NonNull
  public final EditText commentText;

  /**
   * This is the same object as rootView: the root cast to LinearLayout, not a separate child.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ProgressBar uploadProgress;

  private ArticleCommentsAddViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachmentList, @NonNull LinearLayout bottomPanel,
      @NonNull ImageView commentAddPhoto, @NonNull ImageView commentAddVideo,
      @NonNull EditText commentText, @NonNull LinearLayout contentView,
      @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.attachmentList = attachmentList;
    this.bottomPanel = bottomPanel;
    this.commentAddPhoto = commentAddPhoto;
    this.commentAddVideo = commentAddVideo;
    this.commentText = commentText;
    this.contentView = contentView;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root takes layout parameters from it.
    // It is added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_comments_add_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsAddViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This order decides which id is reported when several are missing. Only the first absent
      // one reaches the error message; for example, attachment_list when it and bottom_panel are
      // both gone.
      id = R.id.attachment_list;
      LinearLayout attachmentList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.comment_add_photo;
      ImageView commentAddPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentAddPhoto == null) {
        break missingId;
      }

      id = R.id.comment_add_video;
      ImageView commentAddVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentAddVideo == null) {
        break missingId;
      }

      id = R.id.comment_text;
      EditText commentText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // contentView has no lookup, so it cannot trigger the missing-id path. A root that is not a
      // LinearLayout throws a ClassCastException here, before upload_progress is checked.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.upload_progress;
      ProgressBar uploadProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      return new ArticleCommentsAddViewBinding((LinearLayout) rootView, attachmentList, bottomPanel,
          commentAddPhoto, commentAddVideo, commentText, contentView, uploadProgress);
    }
    // Runs only after a break. id still holds the last id tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

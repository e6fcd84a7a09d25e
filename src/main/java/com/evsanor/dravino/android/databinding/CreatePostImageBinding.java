/*
 * Binds the create_post_image layout, whose RelativeLayout root holds two ImageViews, a
 * ProgressBar, a selection FrameLayout, a delete ImageView, an EditText title and a FrameLayout
 * view1. Inflate builds the views and passes the root to bind, which looks up all seven children
 * and hands them to the private constructor. A caller can also call bind directly on a root
 * inflated elsewhere. The binding is all-or-nothing: bind returns only when every child is
 * present, and otherwise throws NullPointerException naming the first missing ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class CreatePostImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageVideo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout selection;

  @NonNull
  public final ImageView selectionDeleteButton;

  @NonNull
  public final EditText title;

  @NonNull
  public final FrameLayout view1;

  private CreatePostImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ImageView imageVideo, @NonNull ProgressBar progress,
      @NonNull FrameLayout selection, @NonNull ImageView selectionDeleteButton,
      @NonNull EditText title, @NonNull FrameLayout view1) {
    this.rootView = rootView;
    this.image = image;
    this.imageVideo = imageVideo;
    this.progress = progress;
    this.selection = selection;
    this.selectionDeleteButton = selectionDeleteButton;
    this.title = title;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePostImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the returned binding's root is in
    // the parent only when the caller asked for it.
    View root = inflater.inflate(R.layout.create_post_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePostImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go image, image_video, progress, selection, selection_delete_button, title, view1.
    // The block is abandoned at the first null, so later IDs are not checked and id keeps the
    // failing one.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_video;
      ImageView imageVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageVideo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.selection;
      FrameLayout selection = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.selection_delete_button;
      ImageView selectionDeleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectionDeleteButton == null) {
        break missingId;
      }

      id = R.id.title;
      // The title is cast to EditText, so a view of another class at this ID fails with
      // ClassCastException rather than the missing-view exception.
      EditText title = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view1;
      FrameLayout view1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new CreatePostImageBinding((RelativeLayout) rootView, image, imageVideo, progress,
          selection, selectionDeleteButton, title, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

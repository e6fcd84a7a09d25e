/*
 * Wraps the download_progress layout, a FrameLayout holding a ContentLoadingProgressBar and a
 * state ImageView, in a binding with typed public fields. Either inflate overload creates the tree
 * and hands it to bind. bind finds both children by id and throws as soon as one is missing. bind
 * can also be called on a view that was inflated elsewhere.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class DownloadProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar itemDownloadProgress;

  @NonNull
  public final ImageView itemState;

  private DownloadProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar itemDownloadProgress, @NonNull ImageView itemState) {
    this.rootView = rootView;
    this.itemDownloadProgress = itemDownloadProgress;
    this.itemState = itemState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      // Lookups run in field order, and id keeps the last one tried, so if both views are absent
      // the error names item_download_progress.
      id = R.id.item_download_progress;
      ContentLoadingProgressBar itemDownloadProgress = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadProgress == null) {
        break missingId;
      }

      id = R.id.item_state;
      ImageView itemState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemState == null) {
        break missingId;
      }

      return new DownloadProgressBinding((FrameLayout) rootView, itemDownloadProgress, itemState);
    }
    // getResourceName turns the stored id into a package:id/name string for the message, so the
    // constructor is never reached with a null child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

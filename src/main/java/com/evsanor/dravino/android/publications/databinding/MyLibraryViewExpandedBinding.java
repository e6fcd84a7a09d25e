/*
 * Binds the my_library_view_expanded layout, a FrameLayout root holding a placeholder
 * LinearLayout, a RecyclerView and a ProgressBar. inflate produces the view tree and passes it to
 * bind. bind finds the three children by ID in that order and hands them to the private
 * constructor only if none is missing. All three public fields are therefore non-null on any
 * returned binding.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class MyLibraryViewExpandedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout downloadsPlaceholder;

  @NonNull
  public final RecyclerView downloadsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private MyLibraryViewExpandedBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout downloadsPlaceholder, @NonNull RecyclerView downloadsRecyclerView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.downloadsPlaceholder = downloadsPlaceholder;
    this.downloadsRecyclerView = downloadsRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLibraryViewExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryViewExpandedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so that bind receives the FrameLayout root rather than the
    // parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.my_library_view_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryViewExpandedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // If, say, the placeholder and the list exist but the progress bar does not, id ends as
    // R.id.progress_bar and the exception names that resource.
    missingId: {
      id = R.id.downloads_placeholder;
      LinearLayout downloadsPlaceholder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadsPlaceholder == null) {
        break missingId;
      }

      id = R.id.downloads_recycler_view;
      RecyclerView downloadsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (downloadsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new MyLibraryViewExpandedBinding((FrameLayout) rootView, downloadsPlaceholder,
          downloadsRecyclerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the my_library_view layout onto typed fields: a FrameLayout root containing a LinearLayout
 * placeholder and a RecyclerView for downloads. inflate produces the view tree and optionally
 * attaches it. bind finds both children under the root and builds the holder, throwing if either
 * is missing. The class only holds references and sets no state on the views.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class MyLibraryViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout downloadsPlaceholder;

  @NonNull
  public final RecyclerView downloadsRecyclerView;

  private MyLibraryViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout downloadsPlaceholder, @NonNull RecyclerView downloadsRecyclerView) {
    this.rootView = rootView;
    this.downloadsPlaceholder = downloadsPlaceholder;
    this.downloadsRecyclerView = downloadsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLibraryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the FrameLayout root, not the parent; the
    // parent still determines the root's layout params, and attaching happens below only if
    // requested.
    View root = inflater.inflate(R.layout.my_library_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the ID that was not found.
    int id;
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

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new MyLibraryViewBinding((FrameLayout) rootView, downloadsPlaceholder,
          downloadsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds my_library_view_expanded, which declares the same two child IDs as my_library_view,
 * downloads_placeholder and downloads_recycler_view, under a FrameLayout root. Because of this the
 * two bindings expose matching fields, although they load separate layout resources. inflate
 * creates the tree and optionally adds it to a parent, and bind resolves both children and fails
 * on the first missing one.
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

public final class MyLibraryViewExpandedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout downloadsPlaceholder;

  @NonNull
  public final RecyclerView downloadsRecyclerView;

  private MyLibraryViewExpandedBinding(@NonNull FrameLayout rootView,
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
  public static MyLibraryViewExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryViewExpandedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; passing parent here lets its
    // LayoutParams apply to that root.
    View root = inflater.inflate(R.layout.my_library_view_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryViewExpandedBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the ID that was not found.
    int id;
    missingId: {
      // Checked first, so if both IDs are absent the exception names downloads_placeholder.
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

      // Reached only when both lookups returned non-null, which upholds the NonNull contract on
      // every field.
      return new MyLibraryViewExpandedBinding((FrameLayout) rootView, downloadsPlaceholder,
          downloadsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

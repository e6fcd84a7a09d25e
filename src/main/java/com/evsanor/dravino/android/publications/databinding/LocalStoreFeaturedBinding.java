/*
 * Wraps the local_store_featured layout, which holds four ListLayoutRecyclerView children named
 * filter, grid, gridBottom and top. The inflate overloads create the tree and delegate to bind.
 * Bind finds the four lists by id in that order under a RelativeLayout root. It returns a holder
 * only if every one is found, so the fields are non-null by construction.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.ListLayoutRecyclerView;

public final class LocalStoreFeaturedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListLayoutRecyclerView filter;

  @NonNull
  public final ListLayoutRecyclerView grid;

  @NonNull
  public final ListLayoutRecyclerView gridBottom;

  @NonNull
  public final ListLayoutRecyclerView top;

  private LocalStoreFeaturedBinding(@NonNull RelativeLayout rootView,
      @NonNull ListLayoutRecyclerView filter, @NonNull ListLayoutRecyclerView grid,
      @NonNull ListLayoutRecyclerView gridBottom, @NonNull ListLayoutRecyclerView top) {
    this.rootView = rootView;
    this.filter = filter;
    this.grid = grid;
    this.gridBottom = gridBottom;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoreFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Otherwise parent only shapes the root's layout params and may be null.
    View root = inflater.inflate(R.layout.local_store_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreFeaturedBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each lookup sets id first, so the break on a null result carries the id that failed. For
    // example, with filter and grid present but gridBottom absent, the message names
    // R.id.gridBottom and top is never searched.
    missingId: {
      id = R.id.filter;
      ListLayoutRecyclerView filter = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.grid;
      ListLayoutRecyclerView grid = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.gridBottom;
      ListLayoutRecyclerView gridBottom = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (gridBottom == null) {
        break missingId;
      }

      id = R.id.top;
      ListLayoutRecyclerView top = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout.
      return new LocalStoreFeaturedBinding((RelativeLayout) rootView, filter, grid, gridBottom, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

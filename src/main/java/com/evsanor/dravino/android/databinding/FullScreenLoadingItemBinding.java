/*
 * Wraps the full-screen loading item layout, whose RelativeLayout root has no child views to bind.
 * inflate builds it from R.layout.full_screen_loading_item, and bind only checks and casts the
 * root.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class FullScreenLoadingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FullScreenLoadingItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.full_screen_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenLoadingItemBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView. A null would pass the cast and yield a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RelativeLayout.
    return new FullScreenLoadingItemBinding((RelativeLayout) rootView);
  }
}

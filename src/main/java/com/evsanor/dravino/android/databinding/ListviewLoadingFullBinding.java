/*
 * Wraps the full list loading layout, a LinearLayout root with no child views to bind. inflate
 * builds it from R.layout.listview_loading_full, and bind only verifies the root is non-null and
 * casts it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class ListviewLoadingFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListviewLoadingFullBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewLoadingFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewLoadingFullBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, since attachToRoot is false. attachToParent true then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.listview_loading_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewLoadingFullBinding bind(@NonNull View rootView) {
    // Fails fast with the message "rootView". The cast on its own lets a null through, since
    // casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws.
    return new ListviewLoadingFullBinding((LinearLayout) rootView);
  }
}

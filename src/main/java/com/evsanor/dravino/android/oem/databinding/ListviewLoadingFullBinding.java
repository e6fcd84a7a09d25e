/*
 * Wraps the listview_loading_full layout and exposes nothing but its LinearLayout root; inflate
 * creates the view and may add it to a parent, then bind checks the root for null and casts it.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.oem.R;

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
    // Inflated without attaching so the result is this layout's root rather than the parent; when
    // attachToParent is true the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.listview_loading_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewLoadingFullBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListviewLoadingFullBinding((LinearLayout) rootView);
  }
}

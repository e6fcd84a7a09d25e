/*
 * Holds the listview_loading layout, whose root LinearLayout is the only view exposed: inflate
 * builds the tree and optionally adds it to a parent, and bind wraps the root without any child
 * lookups.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.oem.R;

public final class ListviewLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListviewLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewLoadingBinding bind(@NonNull View rootView) {
    // Explicit check so a null root fails with a message naming the argument rather than at a
    // later access; a root that is not a LinearLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListviewLoadingBinding((LinearLayout) rootView);
  }
}

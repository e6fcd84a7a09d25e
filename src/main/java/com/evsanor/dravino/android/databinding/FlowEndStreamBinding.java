/*
 * Binds a layout whose LinearLayout root exposes no child views, so the binding holds only the
 * root. inflate still passes through bind, which has nothing to look up.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class FlowEndStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FlowEndStreamBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowEndStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowEndStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flow_end_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowEndStreamBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path, so this explicit null test is the only
    // check. The cast below then fails with ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FlowEndStreamBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps the LinearLayout root of the dialog_search_hotspot_progress layout. The layout binds no
 * child views, so the class only inflates the layout and returns its root.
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

public final class DialogSearchHotspotProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogSearchHotspotProgressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchHotspotProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchHotspotProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false here, so the only attachment is the addView call below.
    View root = inflater.inflate(R.layout.dialog_search_hotspot_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchHotspotProgressBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation in bind. The cast below would
    // accept null, so the check keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogSearchHotspotProgressBinding((LinearLayout) rootView);
  }
}

/*
 * Binds the debug_string_block layout, whose root is itself a TextView, so the same view is
 * exposed both through getRoot and through the text field.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class DebugStringBlockBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private DebugStringBlockBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugStringBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugStringBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_string_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugStringBlockBinding bind(@NonNull View rootView) {
    // The layout has no child lookups, so this explicit null check takes their place. Without it,
    // a null root would be cast and stored without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and rootView refer to one object, so a change made through either is visible through
    // the other.
    TextView text = (TextView) rootView;

    return new DebugStringBlockBinding((TextView) rootView, text);
  }
}

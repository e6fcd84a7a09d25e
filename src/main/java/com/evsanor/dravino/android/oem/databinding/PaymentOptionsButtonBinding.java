/*
 * Binds a layout whose root is itself a MaterialButton with no child views to look up. inflate
 * builds the layout, adds it to parent when asked, and wraps it through bind. bind only checks for
 * null and casts.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.oem.R;

public final class PaymentOptionsButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private PaymentOptionsButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_options_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsButtonBinding bind(@NonNull View rootView) {
    // Rejects null with the argument name before the cast, which would otherwise pass null through
    // silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view given is not a MaterialButton.
    return new PaymentOptionsButtonBinding((MaterialButton) rootView);
  }
}

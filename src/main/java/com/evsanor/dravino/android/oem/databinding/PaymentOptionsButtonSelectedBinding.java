/*
 * Binds a layout whose root is a single MaterialButton. It shows that button both through getRoot
 * and through the public purchaseButtonFirst field. inflate builds the layout, adds it to parent
 * when asked, and calls bind, which does no lookups by id.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.oem.R;

public final class PaymentOptionsButtonSelectedBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton purchaseButtonFirst;

  private PaymentOptionsButtonSelectedBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton purchaseButtonFirst) {
    this.rootView = rootView;
    this.purchaseButtonFirst = purchaseButtonFirst;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsButtonSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsButtonSelectedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_options_button_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsButtonSelectedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the purchase button, so no child lookup happens and no missing-view
    // exception is possible; a root that is not a MaterialButton throws ClassCastException.
    MaterialButton purchaseButtonFirst = (MaterialButton) rootView;

    // Both constructor arguments are the same object, so getRoot() and purchaseButtonFirst always
    // refer to one button.
    return new PaymentOptionsButtonSelectedBinding((MaterialButton) rootView, purchaseButtonFirst);
  }
}

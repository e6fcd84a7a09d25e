/*
 * Binds the oem_payment_options_restore_purchases layout, a LinearLayout holding a single text
 * view with the id tv_restore_purchases. inflate creates the tree and hands the root to bind,
 * which either returns a binding or throws a NullPointerException that names the id.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class OemPaymentOptionsRestorePurchasesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only bound child.
   */
  @NonNull
  public final TextView tvRestorePurchases;

  /**
   * Receives a view that bind has already confirmed is non-null.
   */
  private OemPaymentOptionsRestorePurchasesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRestorePurchases) {
    this.rootView = rootView;
    this.tvRestorePurchases = tvRestorePurchases;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OemPaymentOptionsRestorePurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root keeps no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemPaymentOptionsRestorePurchasesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false gives back the LinearLayout itself instead of parent.
    View root = inflater.inflate(R.layout.oem_payment_options_restore_purchases, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, R.id.tv_restore_purchases is the only id the exception can name. A
   * non-LinearLayout root fails with ClassCastException.
   */
  @NonNull
  public static OemPaymentOptionsRestorePurchasesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_restore_purchases;
      // The lookup skips rootView itself and searches only its descendants.
      TextView tvRestorePurchases = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestorePurchases == null) {
        break missingId;
      }

      return new OemPaymentOptionsRestorePurchasesBinding((LinearLayout) rootView,
          tvRestorePurchases);
    }
    // Only a break reaches this line; getResourceName turns id into its full package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

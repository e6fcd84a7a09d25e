/*
 * Binds the oem_payment_options_privacy_policy layout, a LinearLayout holding one text view.
 * inflate creates the tree and passes its root to bind, which throws a NullPointerException if the
 * text view cannot be found.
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

public final class OemPaymentOptionsPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The id text is generic, so the lookup takes the first view with that id anywhere in the
   * subtree.
   */
  @NonNull
  public final TextView text;

  /**
   * Takes the view that bind has already checked.
   */
  private OemPaymentOptionsPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OemPaymentOptionsPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so root layout_ attributes that need one are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemPaymentOptionsPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the LinearLayout root rather than parent.
    View root = inflater.inflate(R.layout.oem_payment_options_privacy_policy, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, R.id.text is the only id the exception can name.
   */
  @NonNull
  public static OemPaymentOptionsPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookup, so a root of another type throws
      // ClassCastException here.
      return new OemPaymentOptionsPrivacyPolicyBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

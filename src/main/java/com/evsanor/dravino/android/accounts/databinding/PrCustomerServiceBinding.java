/*
 * Exposes two TextViews, a divider and a Toolbar from an inflated pr_customer_service layout whose
 * root is a LinearLayout. inflate always delegates to bind. bind looks up the children in a fixed
 * order and constructs the binding only when all four exist, otherwise it throws naming the first
 * absent ID.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

/**
 * A view binding for the pr_customer_service.xml layout.
 */
public final class PrCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerServiceEmail;

  @NonNull
  public final TextView customerServicePhone;

  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  private PrCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customerServiceEmail, @NonNull TextView customerServicePhone,
      @NonNull View divider, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.customerServiceEmail = customerServiceEmail;
    this.customerServicePhone = customerServicePhone;
    this.divider = divider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind rather than the
    // parent. The parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.pr_customer_service, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrCustomerServiceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so the failure path can report exactly which child was
    // missing.
    missingId: {
      id = R.id.customer_service_email;
      TextView customerServiceEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerServiceEmail == null) {
        break missingId;
      }

      id = R.id.customer_service_phone;
      TextView customerServicePhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerServicePhone == null) {
        break missingId;
      }

      id = R.id.divider;
      // Takes the result as a plain View without a cast, so any view type under this ID is
      // accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. Throws ClassCastException if the root is not
      // a LinearLayout.
      return new PrCustomerServiceBinding((LinearLayout) rootView, customerServiceEmail,
          customerServicePhone, divider, toolbar);
    }
    // Converts the last attempted ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

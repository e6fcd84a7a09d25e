/*
 * Typed holder for the payment_options_nopayment layout, built the same way as the other option
 * bindings: inflate creates the tree and calls bind, which finds four required children by id and
 * stops at the first one missing. Two of these, product_find_access and product_sign_in, are each
 * wrapped in their own PaymentProductInfoBinding, so both blocks expose the same set of inner
 * fields.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PaymentOptionsNopaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final PaymentProductInfoBinding productFindAccess;

  /**
   * Unlike PaymentOptionsBinding, where product_sign_in is a plain TextView, here that id roots a
   * full product info subtree.
   */
  @NonNull
  public final PaymentProductInfoBinding productSignIn;

  @NonNull
  public final ScrollView productsItemsView;

  @NonNull
  public final LinearLayout productsView;

  @NonNull
  public final LinearLayout rootView;

  private PaymentOptionsNopaymentBinding(@NonNull LinearLayout rootView_,
      @NonNull PaymentProductInfoBinding productFindAccess,
      @NonNull PaymentProductInfoBinding productSignIn, @NonNull ScrollView productsItemsView,
      @NonNull LinearLayout productsView, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.productFindAccess = productFindAccess;
    this.productSignIn = productSignIn;
    this.productsItemsView = productsItemsView;
    this.productsView = productsView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PaymentOptionsNopaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsNopaymentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand; with attachToParent true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.payment_options_nopayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsNopaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so the throw below reports the first absent view in
    // this order: product_find_access, product_sign_in, products_items_view, products_view.
    missingId: {
      id = R.id.product_find_access;
      View productFindAccess = ViewBindings.findChildViewById(rootView, id);
      if (productFindAccess == null) {
        break missingId;
      }
      PaymentProductInfoBinding binding_productFindAccess = PaymentProductInfoBinding.bind(productFindAccess);

      id = R.id.product_sign_in;
      View productSignIn = ViewBindings.findChildViewById(rootView, id);
      if (productSignIn == null) {
        break missingId;
      }
      // A complete sign-in block is required: if product_sign_in exists but lacks any product info
      // child, the nested bind throws and names that child.
      PaymentProductInfoBinding binding_productSignIn = PaymentProductInfoBinding.bind(productSignIn);

      id = R.id.products_items_view;
      ScrollView productsItemsView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (productsItemsView == null) {
        break missingId;
      }

      id = R.id.products_view;
      LinearLayout productsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productsView == null) {
        break missingId;
      }

      // Same object as the first constructor argument; getRoot and the public rootView field both
      // expose it.
      LinearLayout rootView2 = (LinearLayout) rootView;

      return new PaymentOptionsNopaymentBinding((LinearLayout) rootView,
          binding_productFindAccess, binding_productSignIn, productsItemsView, productsView,
          rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

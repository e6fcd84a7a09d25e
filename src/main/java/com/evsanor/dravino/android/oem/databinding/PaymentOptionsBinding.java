/*
 * Binds the payment options layout, whose root is a LinearLayout. inflate builds the layout and,
 * if asked, adds it to a parent; it then calls bind. bind finds the nine required child views by
 * id, in field order, and casts the root once more for the public rootView field. It gives up at
 * the first missing view and throws with that view's resource name. getRoot and the public
 * rootView field hold the same object.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class PaymentOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same LinearLayout as the public rootView field below, which
   * bind passes in as a second argument.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView productSignIn;

  @NonNull
  public final LinearLayout productSignInContainer;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final ScrollView productsItemsView;

  @NonNull
  public final ProgressBar productsLoadingView;

  @NonNull
  public final LinearLayout productsParentView;

  @NonNull
  public final LinearLayout productsView;

  /**
   * Gives callers the root under its own name; it is assigned from the same cast root as rootView_
   * and is not looked up by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private PaymentOptionsBinding(@NonNull LinearLayout rootView_, @NonNull ImageView dialogClose,
      @NonNull TextView dialogTitle, @NonNull TextView productSignIn,
      @NonNull LinearLayout productSignInContainer, @NonNull TextView productTitle,
      @NonNull ScrollView productsItemsView, @NonNull ProgressBar productsLoadingView,
      @NonNull LinearLayout productsParentView, @NonNull LinearLayout productsView,
      @NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.dialogClose = dialogClose;
    this.dialogTitle = dialogTitle;
    this.productSignIn = productSignIn;
    this.productSignInContainer = productSignInContainer;
    this.productTitle = productTitle;
    this.productsItemsView = productsItemsView;
    this.productsLoadingView = productsLoadingView;
    this.productsParentView = productsParentView;
    this.productsView = productsView;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent, so the layout's root layout parameters have no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters that suit parent without
    // attaching; attaching is done separately below.
    View root = inflater.inflate(R.layout.payment_options, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.product_sign_in;
      TextView productSignIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productSignIn == null) {
        break missingId;
      }

      id = R.id.product_sign_in_container;
      LinearLayout productSignInContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productSignInContainer == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.products_items_view;
      ScrollView productsItemsView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (productsItemsView == null) {
        break missingId;
      }

      id = R.id.products_loading_view;
      ProgressBar productsLoadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (productsLoadingView == null) {
        break missingId;
      }

      id = R.id.products_parent_view;
      LinearLayout productsParentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productsParentView == null) {
        break missingId;
      }

      id = R.id.products_view;
      LinearLayout productsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productsView == null) {
        break missingId;
      }

      // Placed after the nine child lookups, so a missing child is reported before a root of the
      // wrong class can throw ClassCastException here.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The first argument and rootView_ are both casts of the same rootView, which fills both
      // root fields with one object.
      return new PaymentOptionsBinding((LinearLayout) rootView, dialogClose, dialogTitle,
          productSignIn, productSignInContainer, productTitle, productsItemsView,
          productsLoadingView, productsParentView, productsView, rootView_, toolbar);
    }
    // If, say, products_view is missing, the eight lookups before it have succeeded, id holds
    // R.id.products_view, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

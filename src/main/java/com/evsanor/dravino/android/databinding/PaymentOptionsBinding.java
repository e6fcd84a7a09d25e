/*
 * Wraps the views of the payment_options layout in typed fields so callers reach them without
 * repeated lookups. Either inflate method builds the view tree from that layout and passes it to
 * bind. bind can also take a tree inflated elsewhere: it finds each required child by id and wraps
 * the product_find_access subtree in a nested PaymentProductInfoBinding. It then builds the
 * immutable holder. A failed lookup ends bind with an exception rather than returning a partly
 * filled binding.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PaymentOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as the public rootView field, because bind
   * passes the one root view for both.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout featuredProducts;

  /**
   * Wraps the subtree found at product_find_access, so its inner views are reached through this
   * field's own fields, such as productFindAccess.productTitle.
   */
  @NonNull
  public final PaymentProductInfoBinding productFindAccess;

  @NonNull
  public final LinearLayout productFindAccessLayout;

  @NonNull
  public final TextView productFooter;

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

  @NonNull
  public final LinearLayout rootView;

  private PaymentOptionsBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout featuredProducts,
      @NonNull PaymentProductInfoBinding productFindAccess,
      @NonNull LinearLayout productFindAccessLayout, @NonNull TextView productFooter,
      @NonNull TextView productSignIn, @NonNull LinearLayout productSignInContainer,
      @NonNull TextView productTitle, @NonNull ScrollView productsItemsView,
      @NonNull ProgressBar productsLoadingView, @NonNull LinearLayout productsParentView,
      @NonNull LinearLayout productsView, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.featuredProducts = featuredProducts;
    this.productFindAccess = productFindAccess;
    this.productFindAccessLayout = productFindAccessLayout;
    this.productFooter = productFooter;
    this.productSignIn = productSignIn;
    this.productSignInContainer = productSignInContainer;
    this.productTitle = productTitle;
    this.productsItemsView = productsItemsView;
    this.productsLoadingView = productsLoadingView;
    this.productsParentView = productsParentView;
    this.productsView = productsView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root element have no container
   * to be resolved against.
   */
  @NonNull
  public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards; passing parent still
    // lets the inflater build layout parameters for the root. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose tree holds every required id; the root itself must be a LinearLayout,
   * or the casts below throw ClassCastException.
   */
  @NonNull
  public static PaymentOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the first view not found. The order here decides which id is reported: with
    // product_footer and product_title both missing, the message names product_footer.
    missingId: {
      id = R.id.featured_products;
      LinearLayout featuredProducts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (featuredProducts == null) {
        break missingId;
      }

      id = R.id.product_find_access;
      View productFindAccess = ViewBindings.findChildViewById(rootView, id);
      if (productFindAccess == null) {
        break missingId;
      }
      // The nested bind checks its own seven children as well; if any is missing, that inner bind
      // throws with its own id before the remaining ids here are tried.
      PaymentProductInfoBinding binding_productFindAccess = PaymentProductInfoBinding.bind(productFindAccess);

      id = R.id.product_find_access_layout;
      LinearLayout productFindAccessLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productFindAccessLayout == null) {
        break missingId;
      }

      id = R.id.product_footer;
      TextView productFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productFooter == null) {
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

      LinearLayout rootView2 = (LinearLayout) rootView;

      return new PaymentOptionsBinding((LinearLayout) rootView, featuredProducts,
          binding_productFindAccess, productFindAccessLayout, productFooter, productSignIn,
          productSignInContainer, productTitle, productsItemsView, productsLoadingView,
          productsParentView, productsView, rootView2);
    }
    // Reached only through a break; getResourceName turns the failed id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the seven views inside the payment_product_info layout: description,
 * logo, price, title, two promo texts and a subscribe button. It can be created on its own through
 * inflate, and the two payment options bindings create it through bind on an included subtree. So
 * bind must work on a root it did not inflate. bind checks the children in a fixed order and
 * throws on the first one absent; nothing is stored unless all are found.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PaymentProductInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productLogo;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView promoDescription;

  @NonNull
  public final TextView promoDescriptionDatePrice;

  @NonNull
  public final Button promoSubscribe;

  @NonNull
  public final LinearLayout rootView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PaymentProductInfoBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView productDescription, @NonNull ImageView productLogo,
      @NonNull TextView productPrice, @NonNull TextView productTitle,
      @NonNull TextView promoDescription, @NonNull TextView promoDescriptionDatePrice,
      @NonNull Button promoSubscribe, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.productDescription = productDescription;
    this.productLogo = productLogo;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
    this.promoDescription = promoDescription;
    this.promoDescriptionDatePrice = promoDescriptionDatePrice;
    this.promoSubscribe = promoSubscribe;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PaymentProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so only the caller's attachToParent decides whether
    // parent receives the view; parent must be non-null when that flag is true.
    View root = inflater.inflate(R.layout.payment_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from another binding, rootView is the included view found under that binding's id,
   * so it must itself be a LinearLayout for the casts to succeed.
   */
  @NonNull
  public static PaymentProductInfoBinding bind(@NonNull View rootView) {
    int id;
    // For example, if product_logo and promo_subscribe are both missing, the break at product_logo
    // leaves id set to it, and the message names product_logo.
    missingId: {
      id = R.id.product_description;
      // If a view with this id exists but is not a TextView, the cast throws ClassCastException
      // instead of the missing-view error.
      TextView productDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_logo;
      ImageView productLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productLogo == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.promo_description;
      TextView promoDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoDescription == null) {
        break missingId;
      }

      id = R.id.promo_description_date_price;
      TextView promoDescriptionDatePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoDescriptionDatePrice == null) {
        break missingId;
      }

      id = R.id.promo_subscribe;
      Button promoSubscribe = (Button) ViewBindings.findChildViewById(rootView, id);
      if (promoSubscribe == null) {
        break missingId;
      }

      LinearLayout rootView2 = (LinearLayout) rootView;

      return new PaymentProductInfoBinding((LinearLayout) rootView, productDescription, productLogo,
          productPrice, productTitle, promoDescription, promoDescriptionDatePrice, promoSubscribe,
          rootView2);
    }
    // Reached only through a break, with id holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

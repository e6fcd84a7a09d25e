/*
 * Binds the item_subscription_package layout, a ConstraintLayout root with twelve named child
 * views, to final fields. The children include a card ConstraintLayout, a promo ImageView, a
 * RadioButton, two LinearLayouts, six TextViews, a CustomTextView and a plain View. inflate builds
 * the layout and passes the root to bind. bind resolves the twelve ids in a fixed order and stops
 * at the first absent one, throwing a NullPointerException that names it. A returned binding
 * therefore holds a non-null reference for every field, and getRoot exposes the root the views
 * were found under.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;
import com.zenritec.etapp.view.customviews.CustomTextView;

public final class ItemSubscriptionPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child container separate from the root; getRoot returns the outer layout, not this one.
   */
  @NonNull
  public final ConstraintLayout cardSubscriptionPackages;

  @NonNull
  public final ImageView ivSubscriptionPackagesPromo;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final RadioButton rbSubscriptionPackages;

  @NonNull
  public final TextView tvSubscriptionPackagesExtra1;

  @NonNull
  public final TextView tvSubscriptionPackagesExtra2;

  @NonNull
  public final CustomTextView tvSubscriptionPackagesMessage1;

  /**
   * Typed as a LinearLayout even though its name reads like a text view; only LinearLayout methods
   * are available without a cast.
   */
  @NonNull
  public final LinearLayout tvSubscriptionPackagesPrice;

  @NonNull
  public final TextView tvSubscriptionPackagesPrice1;

  @NonNull
  public final TextView tvSubscriptionPackagesPrice2;

  @NonNull
  public final TextView tvSubscriptionPackagesTitle;

  /**
   * Held as a plain View, so anything more specific needs a cast by the caller.
   */
  @NonNull
  public final View view8;

  /**
   * Arguments follow the same order as the bind lookups; swapping two of the same type, such as
   * the Extra or Price TextViews, would compile and bind the wrong views.
   */
  private ItemSubscriptionPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardSubscriptionPackages,
      @NonNull ImageView ivSubscriptionPackagesPromo, @NonNull LinearLayout linearLayout8,
      @NonNull RadioButton rbSubscriptionPackages,
      @NonNull TextView tvSubscriptionPackagesExtra1,
      @NonNull TextView tvSubscriptionPackagesExtra2,
      @NonNull CustomTextView tvSubscriptionPackagesMessage1,
      @NonNull LinearLayout tvSubscriptionPackagesPrice,
      @NonNull TextView tvSubscriptionPackagesPrice1,
      @NonNull TextView tvSubscriptionPackagesPrice2,
      @NonNull TextView tvSubscriptionPackagesTitle, @NonNull View view8) {
    this.rootView = rootView;
    this.cardSubscriptionPackages = cardSubscriptionPackages;
    this.ivSubscriptionPackagesPromo = ivSubscriptionPackagesPromo;
    this.linearLayout8 = linearLayout8;
    this.rbSubscriptionPackages = rbSubscriptionPackages;
    this.tvSubscriptionPackagesExtra1 = tvSubscriptionPackagesExtra1;
    this.tvSubscriptionPackagesExtra2 = tvSubscriptionPackagesExtra2;
    this.tvSubscriptionPackagesMessage1 = tvSubscriptionPackagesMessage1;
    this.tvSubscriptionPackagesPrice = tvSubscriptionPackagesPrice;
    this.tvSubscriptionPackagesPrice1 = tvSubscriptionPackagesPrice1;
    this.tvSubscriptionPackagesPrice2 = tvSubscriptionPackagesPrice2;
    this.tvSubscriptionPackagesTitle = tvSubscriptionPackagesTitle;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives back a detached root; the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's root and not the parent, so bind searches the right
    // tree.
    View root = inflater.inflate(R.layout.item_subscription_package, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionPackageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Each step sets id before its lookup so that a break leaves the failing id in place. If the
      // card, promo image and linearLayout8 are found but rb_subscription_packages is not, the
      // exception names rb_subscription_packages.
      id = R.id.card_subscription_packages;
      ConstraintLayout cardSubscriptionPackages = ViewBindings.findChildViewById(rootView, id);
      if (cardSubscriptionPackages == null) {
        break missingId;
      }

      id = R.id.iv_subscription_packages_promo;
      ImageView ivSubscriptionPackagesPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscriptionPackagesPromo == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.rb_subscription_packages;
      RadioButton rbSubscriptionPackages = ViewBindings.findChildViewById(rootView, id);
      if (rbSubscriptionPackages == null) {
        break missingId;
      }

      id = R.id.tv_subscription_packages_extra_1;
      TextView tvSubscriptionPackagesExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPackagesExtra1 == null) {
        break missingId;
      }

      id = R.id.tv_subscription_packages_extra_2;
      TextView tvSubscriptionPackagesExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPackagesExtra2 == null) {
        break missingId;
      }

      id = R.id.tv_subscription_packages_message_1;
      CustomTextView tvSubscriptionPackagesMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPackagesMessage1 == null) {
        break missingId;
      }

      // The lookup is typed as LinearLayout, matching the field's type.
      id = R.id.tv_subscription_packages_price;
      LinearLayout tvSubscriptionPackagesPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPackagesPrice == null) {
        break missingId;
      }

      id = R.id.tv_subscription_packages_price_1;
      TextView tvSubscriptionPackagesPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPackagesPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_subscription_packages_price_2;
      TextView tvSubscriptionPackagesPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPackagesPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_subscription_packages_title;
      TextView tvSubscriptionPackagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPackagesTitle == null) {
        break missingId;
      }

      // Last of the twelve checks; reaching past it means every view was found.
      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type. The arguments are then passed in constructor order.
      return new ItemSubscriptionPackageBinding((ConstraintLayout) rootView,
          cardSubscriptionPackages, ivSubscriptionPackagesPromo, linearLayout8,
          rbSubscriptionPackages, tvSubscriptionPackagesExtra1, tvSubscriptionPackagesExtra2,
          tvSubscriptionPackagesMessage1, tvSubscriptionPackagesPrice, tvSubscriptionPackagesPrice1,
          tvSubscriptionPackagesPrice2, tvSubscriptionPackagesTitle, view8);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

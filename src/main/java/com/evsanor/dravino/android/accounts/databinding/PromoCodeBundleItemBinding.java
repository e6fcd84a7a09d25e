/*
 * Holds the four TextViews of an inflated promo_code_bundle_item layout under a LinearLayout root.
 * inflate inflates the layout unattached, optionally adds it to the parent, and delegates to bind.
 * bind can also wrap an existing view, and it either fills every field or throws for the first
 * missing child.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

/**
 * A view binding for the promo_code_bundle_item.xml layout.
 */
public final class PromoCodeBundleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bundleAdjustedPrice;

  @NonNull
  public final TextView bundleDiscount;

  @NonNull
  public final TextView bundleTitle;

  @NonNull
  public final TextView bundleTotalPrice;

  private PromoCodeBundleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bundleAdjustedPrice, @NonNull TextView bundleDiscount,
      @NonNull TextView bundleTitle, @NonNull TextView bundleTotalPrice) {
    this.rootView = rootView;
    this.bundleAdjustedPrice = bundleAdjustedPrice;
    this.bundleDiscount = bundleDiscount;
    this.bundleTitle = bundleTitle;
    this.bundleTotalPrice = bundleTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeBundleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodeBundleItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs. With
    // true it would return the parent.
    View root = inflater.inflate(R.layout.promo_code_bundle_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeBundleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so the break exits with the ID of the first
    // child that was not found. Lookups after it are skipped.
    missingId: {
      id = R.id.bundle_adjusted_price;
      TextView bundleAdjustedPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleAdjustedPrice == null) {
        break missingId;
      }

      id = R.id.bundle_discount;
      TextView bundleDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleDiscount == null) {
        break missingId;
      }

      id = R.id.bundle_title;
      TextView bundleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleTitle == null) {
        break missingId;
      }

      id = R.id.bundle_total_price;
      TextView bundleTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleTotalPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PromoCodeBundleItemBinding((LinearLayout) rootView, bundleAdjustedPrice, bundleDiscount,
          bundleTitle, bundleTotalPrice);
    }
    // Only reached by a break, and builds the message from the resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

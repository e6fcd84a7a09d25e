/*
 * Binds the oem_payment_options_single_issue_cell layout: a RelativeLayout root with a buy title,
 * a date, an image inside a frame container, and a purchase button. inflate creates the tree and
 * passes its root to bind. bind resolves buy_title, date, image, image_container and
 * purchase_button in that order and builds the binding only when all five are found, otherwise
 * throwing a NullPointerException for the first one missing.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.PRImageView;

public final class OemPaymentOptionsSingleIssueCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final TextView date;

  /**
   * Held as its own field even though it sits inside imageContainer, so callers reach it directly
   * without a lookup.
   */
  @NonNull
  public final PRImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final MaterialButton purchaseButton;

  /**
   * Stores the five views that bind has checked, plus the root.
   */
  private OemPaymentOptionsSingleIssueCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buyTitle, @NonNull TextView date, @NonNull PRImageView image,
      @NonNull FrameLayout imageContainer, @NonNull MaterialButton purchaseButton) {
    this.rootView = rootView;
    this.buyTitle = buyTitle;
    this.date = date;
    this.image = image;
    this.imageContainer = imageContainer;
    this.purchaseButton = purchaseButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OemPaymentOptionsSingleIssueCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the cell is not attached anywhere, and root layout_ attributes that need a
    // parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemPaymentOptionsSingleIssueCellBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the RelativeLayout root; a non-null parent still
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.oem_payment_options_single_issue_cell, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OemPaymentOptionsSingleIssueCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buy_title;
      TextView buyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      // Throws ClassCastException if the view with id image is not a PRImageView.
      PRImageView image = (PRImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      MaterialButton purchaseButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked last, after the five lookups.
      return new OemPaymentOptionsSingleIssueCellBinding((RelativeLayout) rootView, buyTitle, date,
          image, imageContainer, purchaseButton);
    }
    // id holds the lookup that returned null; for example, if the date and the image are both
    // absent, this names date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

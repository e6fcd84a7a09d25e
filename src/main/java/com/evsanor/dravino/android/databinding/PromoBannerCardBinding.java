/*
 * Binds the promo_banner_card layout: a CardView root containing a ConstraintLayout, a background
 * image, and a LinearLayout with title and description text. inflate produces the tree, and bind
 * looks up five children by id in a fixed order, failing on the first one absent. Instances hold
 * only final view references, so the binding has no state beyond the view tree.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PromoBannerCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout cardRootConstraintLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final TextView titleTextView;

  private PromoBannerCardBinding(@NonNull CardView rootView, @NonNull ImageView backgroundImage,
      @NonNull ConstraintLayout cardRootConstraintLayout, @NonNull TextView descriptionTextView,
      @NonNull LinearLayout llTextContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.cardRootConstraintLayout = cardRootConstraintLayout;
    this.descriptionTextView = descriptionTextView;
    this.llTextContainer = llTextContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoBannerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the CardView itself; the explicit addView
    // attaches it only on request.
    View root = inflater.inflate(R.layout.promo_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoBannerCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is backgroundImage, cardRootConstraintLayout, descriptionTextView,
    // llTextContainer, titleTextView. The first null leaves id on that view for the exception
    // message below.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cardRootConstraintLayout;
      // This layout is looked up by id like any other child rather than taken from the root, so it
      // can be missing and aborts binding if it is.
      ConstraintLayout cardRootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardRootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.llTextContainer;
      LinearLayout llTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a CardView.
      return new PromoBannerCardBinding((CardView) rootView, backgroundImage,
          cardRootConstraintLayout, descriptionTextView, llTextContainer, titleTextView);
    }
    // Reached only through a break; turns the id of the missing view into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

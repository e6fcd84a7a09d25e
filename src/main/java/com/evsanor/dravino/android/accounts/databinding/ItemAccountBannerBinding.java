/*
 * Wraps an inflated item_account_banner layout, whose root is a CardView, and exposes five of its
 * child views as final fields so callers skip repeated lookups. Both inflate overloads end in
 * bind, which can also be called directly on a view the caller already holds. bind resolves every
 * child before the private constructor runs, so a built instance never holds a null field.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class ItemAccountBannerBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the CardView type so callers need no
   * cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RelativeLayout cardRootConstraintLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final TextView titleTextView;

  private ItemAccountBannerBinding(@NonNull CardView rootView,
      @NonNull ImageView backgroundImage, @NonNull RelativeLayout cardRootConstraintLayout,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout llTextContainer,
      @NonNull TextView titleTextView) {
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
  public static ItemAccountBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent
    // instead of the layout root, and bind would then search the wrong view. A non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_account_banner, parent, false);
    // Attaching is done by hand after inflating, so a true attachToParent with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the child that
    // was missing. Only the first missing child in this order is reported.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cardRootConstraintLayout;
      RelativeLayout cardRootConstraintLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardRootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.llTextContainer;
      LinearLayout llTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CardView, for example when a view from
      // another layout is passed.
      return new ItemAccountBannerBinding((CardView) rootView, backgroundImage,
          cardRootConstraintLayout, descriptionTextView, llTextContainer, titleTextView);
    }
    // Reached only through a break, and turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

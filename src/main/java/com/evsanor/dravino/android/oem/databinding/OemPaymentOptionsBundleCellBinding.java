/*
 * Binds the oem_payment_options_bundle_cell layout, whose root is a ScrollView holding a title, a
 * subtitle, a publications list view, a LinearLayout of purchase buttons and a footer. inflate
 * creates the tree and passes its root to bind. bind resolves footer, list, purchase_buttons,
 * subtitle and title in alphabetical order of their names, and that order decides which id the
 * exception reports when more than one is missing.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.oem.paymentoptions.view.BundlePaymentOptionsPublicationsView;

public final class OemPaymentOptionsBundleCellBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView footer;

  @NonNull
  public final BundlePaymentOptionsPublicationsView list;

  /**
   * Only this container is bound; any buttons inside it are not fields here and have to be reached
   * through it.
   */
  @NonNull
  public final LinearLayout purchaseButtons;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding exists only once bind has checked all five views.
   */
  private OemPaymentOptionsBundleCellBinding(@NonNull ScrollView rootView,
      @NonNull TextView footer, @NonNull BundlePaymentOptionsPublicationsView list,
      @NonNull LinearLayout purchaseButtons, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.footer = footer;
    this.list = list;
    this.purchaseButtons = purchaseButtons;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OemPaymentOptionsBundleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemPaymentOptionsBundleCellBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the ScrollView root is returned, not parent; a non-null parent still
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.oem_payment_options_bundle_cell, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OemPaymentOptionsBundleCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.footer;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast to the custom list class throws ClassCastException if the layout gives this id
      // another view type.
      id = R.id.list;
      BundlePaymentOptionsPublicationsView list =
          (BundlePaymentOptionsPublicationsView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.purchase_buttons;
      LinearLayout purchaseButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtons == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a ScrollView; that cast is checked only after the five lookups succeed.
      return new OemPaymentOptionsBundleCellBinding((ScrollView) rootView, footer, list,
          purchaseButtons, subtitle, title);
    }
    // id is left at the lookup that returned null, for example R.id.list when only the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

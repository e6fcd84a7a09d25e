/*
 * Binds the payment-options layout to typed fields: a LinearLayout root holding a close image, a
 * RecyclerView list, a LoadingStatusView, a sign-in TextView and a Toolbar. Both inflate methods
 * end in bind, and callers can also pass an already inflated view straight to bind. bind looks up
 * all five children under the root and builds the instance only when every one is found; otherwise
 * it throws, naming the missing id.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class BundlesPaymentOptionsBinding implements ViewBinding {
  /**
   * getRoot returns this view, so callers can set it as content or add it to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView oemBundlesPaymentOptionsClose;

  @NonNull
  public final RecyclerView oemBundlesPaymentOptionsList;

  @NonNull
  public final LoadingStatusView oemBundlesPaymentOptionsLoadingStatusView;

  @NonNull
  public final TextView oemBundlesPaymentOptionsSignIn;

  @NonNull
  public final Toolbar oemBundlesPaymentOptionsToolbar;

  private BundlesPaymentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView oemBundlesPaymentOptionsClose,
      @NonNull RecyclerView oemBundlesPaymentOptionsList,
      @NonNull LoadingStatusView oemBundlesPaymentOptionsLoadingStatusView,
      @NonNull TextView oemBundlesPaymentOptionsSignIn, @NonNull Toolbar oemBundlesPaymentOptionsToolbar) {
    this.rootView = rootView;
    this.oemBundlesPaymentOptionsClose = oemBundlesPaymentOptionsClose;
    this.oemBundlesPaymentOptionsList = oemBundlesPaymentOptionsList;
    this.oemBundlesPaymentOptionsLoadingStatusView = oemBundlesPaymentOptionsLoadingStatusView;
    this.oemBundlesPaymentOptionsSignIn = oemBundlesPaymentOptionsSignIn;
    this.oemBundlesPaymentOptionsToolbar = oemBundlesPaymentOptionsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundlesPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so no container supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundlesPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that fit that container.
    // Attaching is always left false here and done below, so the view is added once. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bundles_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundlesPaymentOptionsBinding bind(@NonNull View rootView) {
    // On the first missing child view, the label is left with that view's id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // first one. For example, with both the list and the toolbar absent, it reports the list.
      id = R.id.oem_bundles_payment_options_close;
      // If a view with this id exists but is of another class, the cast throws ClassCastException
      // rather than the missing-view error.
      ImageView oemBundlesPaymentOptionsClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oemBundlesPaymentOptionsClose == null) {
        break missingId;
      }

      id = R.id.oem_bundles_payment_options_list;
      RecyclerView oemBundlesPaymentOptionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (oemBundlesPaymentOptionsList == null) {
        break missingId;
      }

      id = R.id.oem_bundles_payment_options_loading_status_view;
      LoadingStatusView oemBundlesPaymentOptionsLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (oemBundlesPaymentOptionsLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.oem_bundles_payment_options_sign_in;
      TextView oemBundlesPaymentOptionsSignIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oemBundlesPaymentOptionsSignIn == null) {
        break missingId;
      }

      id = R.id.oem_bundles_payment_options_toolbar;
      Toolbar oemBundlesPaymentOptionsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (oemBundlesPaymentOptionsToolbar == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root of the wrong type shows
      // up as ClassCastException, not as a missing view.
      return new BundlesPaymentOptionsBinding((LinearLayout) rootView,
          oemBundlesPaymentOptionsClose, oemBundlesPaymentOptionsList,
          oemBundlesPaymentOptionsLoadingStatusView, oemBundlesPaymentOptionsSignIn,
          oemBundlesPaymentOptionsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that handles a missing view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

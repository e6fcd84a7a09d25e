/*
 * Binds an inflated my_subscriptions layout, rooted in a CoordinatorLayout, and holds eight of its
 * descendants as final fields. Some of these fields use view classes from this program's own
 * packages rather than the platform. inflate always inflates without attaching, optionally
 * attaches the root to the parent, and then hands it to bind. bind searches for the children one
 * by one and either builds the instance with all fields filled or throws naming the first ID it
 * could not find. Callers must therefore keep the layout and these IDs in step, or binding fails
 * at runtime.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.payment.view.SettingsActionView;
import com.evsanor.dravino.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class MySubscriptionsBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, typed as CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView collectionsList;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final LoadingStatusView dataStatusView;

  @NonNull
  public final TextView noSubscriptionsText;

  @NonNull
  public final SettingsActionView signInActionView;

  @NonNull
  public final SettingsBlockView signInBlock;

  @NonNull
  public final LinearLayout subscriptionListLayout;

  @NonNull
  public final Toolbar toolbar;

  private MySubscriptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView collectionsList, @NonNull LinearLayout dataContainer,
      @NonNull LoadingStatusView dataStatusView, @NonNull TextView noSubscriptionsText,
      @NonNull SettingsActionView signInActionView, @NonNull SettingsBlockView signInBlock,
      @NonNull LinearLayout subscriptionListLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collectionsList = collectionsList;
    this.dataContainer = dataContainer;
    this.dataStatusView = dataStatusView;
    this.noSubscriptionsText = noSubscriptionsText;
    this.signInActionView = signInActionView;
    this.signInBlock = signInBlock;
    this.subscriptionListLayout = subscriptionListLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which is what bind searches. With
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.my_subscriptions, parent, false);
    // Done manually after inflating, so a true attachToParent requires a non-null parent or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id, so the break leaves id pointing at the child that
    // was missing. For example, if toolbar alone is absent, all seven earlier lookups succeed and
    // the message names the toolbar ID.
    missingId: {
      id = R.id.collections_list;
      NestedScrollView collectionsList = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (collectionsList == null) {
        break missingId;
      }

      id = R.id.data_container;
      LinearLayout dataContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.data_status_view;
      // The cast requires the found view to be a LoadingStatusView or a subclass of it. Any other
      // type under this ID throws ClassCastException rather than the missing-view exception.
      LoadingStatusView dataStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (dataStatusView == null) {
        break missingId;
      }

      id = R.id.no_subscriptions_text;
      TextView noSubscriptionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noSubscriptionsText == null) {
        break missingId;
      }

      id = R.id.sign_in_action_view;
      SettingsActionView signInActionView = (SettingsActionView) ViewBindings.findChildViewById(rootView, id);
      if (signInActionView == null) {
        break missingId;
      }

      id = R.id.sign_in_block;
      SettingsBlockView signInBlock = (SettingsBlockView) ViewBindings.findChildViewById(rootView, id);
      if (signInBlock == null) {
        break missingId;
      }

      id = R.id.subscription_list_layout;
      LinearLayout subscriptionListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionListLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all eight lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new MySubscriptionsBinding((CoordinatorLayout) rootView, collectionsList, dataContainer,
          dataStatusView, noSubscriptionsText, signInActionView, signInBlock,
          subscriptionListLayout, toolbar);
    }
    // Reachable only by a break, and builds the message from the resource name of the last ID
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

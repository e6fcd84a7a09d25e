/*
 * Binds the publication_details_autodownload layout: a FrameLayout root holding a SwitchCompat
 * with id order_cb_subscribe and a FrameLayout with id order_cb_subscribe_progress, both required.
 * inflate creates the tree and calls bind, which finds each view by id and throws a
 * NullPointerException naming the first one absent. OrderCheckboxesBinding uses the same
 * R.id.order_cb_subscribe, so each binding finds that view only within its own root.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class PublicationDetailsAutodownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat orderCbSubscribe;

  @NonNull
  public final FrameLayout orderCbSubscribeProgress;

  private PublicationDetailsAutodownloadBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat orderCbSubscribe, @NonNull FrameLayout orderCbSubscribeProgress) {
    this.rootView = rootView;
    this.orderCbSubscribe = orderCbSubscribe;
    this.orderCbSubscribeProgress = orderCbSubscribeProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationDetailsAutodownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationDetailsAutodownloadBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; attaching is done separately below, so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.publication_details_autodownload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicationDetailsAutodownloadBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    missingId: {
      // Checked first, so when both views are absent the message names order_cb_subscribe.
      id = R.id.order_cb_subscribe;
      SwitchCompat orderCbSubscribe = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (orderCbSubscribe == null) {
        break missingId;
      }

      id = R.id.order_cb_subscribe_progress;
      FrameLayout orderCbSubscribeProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderCbSubscribeProgress == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a FrameLayout gives a
      // ClassCastException rather than the missing-view message.
      return new PublicationDetailsAutodownloadBinding((FrameLayout) rootView, orderCbSubscribe,
          orderCbSubscribeProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

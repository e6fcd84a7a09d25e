/*
 * Binds the pr_autodelivery layout, whose root is a CoordinatorLayout, to three typed child
 * references: a RecyclerView, a LoadingStatusView and a Toolbar. Either inflate overload builds
 * the tree and ends in bind. bind resolves the children in a fixed order and throws on the first
 * one missing, so a constructed binding never holds a null view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class PrAutodeliveryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView autodeliveryList;

  @NonNull
  public final LoadingStatusView autodeliveryStatusView;

  @NonNull
  public final Toolbar toolbar;

  private PrAutodeliveryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView autodeliveryList,
      @NonNull LoadingStatusView autodeliveryStatusView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.autodeliveryList = autodeliveryList;
    this.autodeliveryStatusView = autodeliveryStatusView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrAutodeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters cannot be turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrAutodeliveryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout root; attaching is done by hand
    // below when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.pr_autodelivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrAutodeliveryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      id = R.id.autodelivery_list;
      RecyclerView autodeliveryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (autodeliveryList == null) {
        break missingId;
      }

      id = R.id.autodelivery_status_view;
      LoadingStatusView autodeliveryStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (autodeliveryStatusView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must itself be a CoordinatorLayout, or this cast throws ClassCastException.
      return new PrAutodeliveryBinding((CoordinatorLayout) rootView, autodeliveryList,
          autodeliveryStatusView, toolbar);
    }
    // For example, if the layout lacks autodelivery_status_view, id still holds that ID at the
    // break and the message ends with its resource name; toolbar is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

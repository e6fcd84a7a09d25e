/*
 * Binds the order_additional_issues layout, a LinearLayout root with a RecyclerViewEx and a label
 * view. Both inflate overloads end in bind. bind finds the two children by ID and builds the
 * binding only when both exist; otherwise it throws with the missing ID's name.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.RecyclerViewEx;

public final class OrderAdditionalIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewEx itemsGridlayout;

  /**
   * Typed as a plain View, so bind does no cast for it and accepts a view of any class with this
   * ID.
   */
  @NonNull
  public final View itemsLabel;

  private OrderAdditionalIssuesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewEx itemsGridlayout, @NonNull View itemsLabel) {
    this.rootView = rootView;
    this.itemsGridlayout = itemsGridlayout;
    this.itemsLabel = itemsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAdditionalIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAdditionalIssuesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets this layout's root, not the parent. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.order_additional_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAdditionalIssuesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.items_gridlayout;
      // Cast to RecyclerViewEx, so a view of any other class under this ID makes bind throw
      // ClassCastException.
      RecyclerViewEx itemsGridlayout = (RecyclerViewEx) ViewBindings.findChildViewById(rootView, id);
      if (itemsGridlayout == null) {
        break missingId;
      }

      id = R.id.items_label;
      View itemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemsLabel == null) {
        break missingId;
      }

      // Reached only once both lookups succeed; the cast requires the root to be a LinearLayout.
      return new OrderAdditionalIssuesBinding((LinearLayout) rootView, itemsGridlayout, itemsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

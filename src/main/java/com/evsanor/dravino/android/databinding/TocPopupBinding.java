/*
 * Binds the toc_popup layout, whose CoordinatorLayout root holds a toolbar, a close view, four
 * views under the mast_head ids and a RecyclerView. bind resolves all seven children by id in a
 * fixed order and throws a NullPointerException for the first one it cannot find. Only then does
 * it build the binding; both inflate overloads just create the tree and delegate to bind.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class TocPopupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain View, so bind takes whatever widget carries this id without a cast, and
   * callers get only View methods from it.
   */
  @NonNull
  public final View close;

  @NonNull
  public final LinearLayout mastHeadContainer;

  @NonNull
  public final TextView mastHeadDate;

  @NonNull
  public final ImageView mastHeadLogo;

  @NonNull
  public final TextView mastHeadText;

  /**
   * bind only finds this view; no adapter or layout manager is set by this binding.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private TocPopupBinding(@NonNull CoordinatorLayout rootView, @NonNull View close,
      @NonNull LinearLayout mastHeadContainer, @NonNull TextView mastHeadDate,
      @NonNull ImageView mastHeadLogo, @NonNull TextView mastHeadText,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.mastHeadContainer = mastHeadContainer;
    this.mastHeadDate = mastHeadDate;
    this.mastHeadLogo = mastHeadLogo;
    this.mastHeadText = mastHeadText;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TocPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TocPopupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching happens below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.toc_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TocPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is close, the four mast_head views, recycler, then toolbar, and id holds the one
      // being tried. If recycler and toolbar are both absent, the message names recycler.
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.mast_head_container;
      LinearLayout mastHeadContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mastHeadContainer == null) {
        break missingId;
      }

      id = R.id.mast_head_date;
      TextView mastHeadDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mastHeadDate == null) {
        break missingId;
      }

      id = R.id.mast_head_logo;
      ImageView mastHeadLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mastHeadLogo == null) {
        break missingId;
      }

      id = R.id.mast_head_text;
      TextView mastHeadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mastHeadText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null; the cast of the root to
      // CoordinatorLayout is the final check.
      return new TocPopupBinding((CoordinatorLayout) rootView, close, mastHeadContainer,
          mastHeadDate, mastHeadLogo, mastHeadText, recycler, toolbar);
    }
    // Converts the int id to its package:type/entry name for the message, ending in
    // id/mast_head_logo when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

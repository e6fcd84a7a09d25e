/*
 * Binds the oem_order_view layout: a FrameLayout root holding an order thumbnail view, a toolbar,
 * and an image button with the id toolbar_listen. inflate and bind work as a pair. inflate
 * produces the tree, and bind resolves thumbnailView, toolbar and toolbar_listen in that order,
 * throwing a NullPointerException on the first one that is absent.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.oem.publications.thumbnail.view.OrderThumbnailView;

public final class OemOrderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OrderThumbnailView thumbnailView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarListen;

  /**
   * Reached only from bind, after all three views were found.
   */
  private OemOrderViewBinding(@NonNull FrameLayout rootView,
      @NonNull OrderThumbnailView thumbnailView, @NonNull Toolbar toolbar,
      @NonNull ImageButton toolbarListen) {
    this.rootView = rootView;
    this.thumbnailView = thumbnailView;
    this.toolbar = toolbar;
    this.toolbarListen = toolbarListen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OemOrderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A root inflated with no parent gets no LayoutParams from a container until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself, which is what bind
    // casts.
    View root = inflater.inflate(R.layout.oem_order_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OemOrderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The search covers the whole subtree under rootView and binds the first view it meets with
      // each id, even one inside a nested child.
      id = R.id.thumbnailView;
      OrderThumbnailView thumbnailView = (OrderThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_listen;
      ImageButton toolbarListen = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarListen == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new OemOrderViewBinding((FrameLayout) rootView, thumbnailView, toolbar, toolbarListen);
    }
    // Only a break reaches this line, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

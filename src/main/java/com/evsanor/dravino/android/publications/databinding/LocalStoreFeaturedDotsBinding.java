/*
 * Wraps the local_store_featured_dots layout: a dotsItemsView LinearLayout, a dotsScroll
 * HorizontalScrollView and a plain topProgressShadow view. Inflation hands the root to bind, which
 * checks the three ids in that order. It returns a holder only when all three are found; otherwise
 * it throws a NullPointerException naming the first missing resource.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class LocalStoreFeaturedDotsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotsItemsView;

  @NonNull
  public final HorizontalScrollView dotsScroll;

  @NonNull
  public final View topProgressShadow;

  private LocalStoreFeaturedDotsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dotsItemsView, @NonNull HorizontalScrollView dotsScroll,
      @NonNull View topProgressShadow) {
    this.rootView = rootView;
    this.dotsItemsView = dotsItemsView;
    this.dotsScroll = dotsScroll;
    this.topProgressShadow = topProgressShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoreFeaturedDotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreFeaturedDotsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that bind always receives the layout's own root. addView
    // then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.local_store_featured_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreFeaturedDotsBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Example: if dotsItemsView is found but dotsScroll is not, id equals R.id.dotsScroll at the
    // break and topProgressShadow is never looked up.
    missingId: {
      id = R.id.dotsItemsView;
      LinearLayout dotsItemsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dotsItemsView == null) {
        break missingId;
      }

      id = R.id.dotsScroll;
      HorizontalScrollView dotsScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (dotsScroll == null) {
        break missingId;
      }

      id = R.id.topProgressShadow;
      // No cast is needed because the field is typed as a plain View, so any view type with this
      // id is accepted.
      View topProgressShadow = ViewBindings.findChildViewById(rootView, id);
      if (topProgressShadow == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new LocalStoreFeaturedDotsBinding((RelativeLayout) rootView, dotsItemsView, dotsScroll,
          topProgressShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

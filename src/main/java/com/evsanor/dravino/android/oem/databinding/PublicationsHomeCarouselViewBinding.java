/*
 * Binds a layout whose root is a RecyclerView. It shows that view both through getRoot and through
 * the public publicationsCarouselItemsView field. inflate builds the layout, adds it to parent
 * when attachToParent is true, and calls bind, which only checks for null and casts.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.oem.R;

public final class PublicationsHomeCarouselViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView publicationsCarouselItemsView;

  private PublicationsHomeCarouselViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView publicationsCarouselItemsView) {
    this.rootView = rootView;
    this.publicationsCarouselItemsView = publicationsCarouselItemsView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationsHomeCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationsHomeCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publications_home_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicationsHomeCarouselViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the carousel list itself, so no child is looked up; a root of another class
    // throws ClassCastException.
    RecyclerView publicationsCarouselItemsView = (RecyclerView) rootView;

    // Both arguments are one object, so adapters or layout managers set through either field act
    // on the same RecyclerView.
    return new PublicationsHomeCarouselViewBinding((RecyclerView) rootView,
        publicationsCarouselItemsView);
  }
}

/*
 * Holds typed references to the views of the local_store_menu_list_item_category layout: a
 * RelativeLayout root, two TextViews, an ImageView and a separator View. Callers either use
 * inflate, which builds the view tree and passes it to bind, or call bind on a tree they already
 * have. bind resolves each child by id and only then calls the private constructor, so an instance
 * exists only when all four children were found. The root also serves as categoryFrame.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class LocalStoreMenuListItemCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child, so categoryFrame and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout categoryFrame;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topSeparator;

  private LocalStoreMenuListItemCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout categoryFrame, @NonNull TextView count,
      @NonNull ImageView image, @NonNull TextView title, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.categoryFrame = categoryFrame;
    this.count = count;
    this.image = image;
    this.title = title;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoreMenuListItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no layout params from a parent and comes
    // back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreMenuListItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attach is false, so the parent supplies layout params
    // without the view being added; adding happens below only on request, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.local_store_menu_list_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreMenuListItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so when a break leaves the block, id names the first
    // missing view; with count and image present but title absent, the exception names R.id.title.
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before a missing child could be reported.
      RelativeLayout categoryFrame = (RelativeLayout) rootView;
      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      return new LocalStoreMenuListItemCategoryBinding((RelativeLayout) rootView, categoryFrame,
          count, image, title, topSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

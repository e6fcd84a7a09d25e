/*
 * Binds the navigation_list_item_horizontal layout: a RelativeLayout root with a left image, a
 * right image and a title. inflate builds the layout and passes it to bind. bind looks up the
 * three ids in order and either builds the binding or throws, naming the first id it did not find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

/**
 * This is a smaller counterpart of NavigationListItemBinding. It has no content group and no
 * selector views, so a layout without them still binds here.
 */
public final class NavigationListItemHorizontalBinding implements ViewBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView title;

  /**
   * The root passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  private NavigationListItemHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull ImageView imageRight, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.imageRight = imageRight;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.navigation_list_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationListItemHorizontalBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups go in the order image, imageRight, title, and the first null stops the search.
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied only after all three children are found. A wrong root
      // type fails here with ClassCastException.
      return new NavigationListItemHorizontalBinding((RelativeLayout) rootView, image, imageRight,
          title);
    }
    // Resolves the numeric id to its resource name for the message. For example, a layout lacking
    // imageRight reports that name, and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

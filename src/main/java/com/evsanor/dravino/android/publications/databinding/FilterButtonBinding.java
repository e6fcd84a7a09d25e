/*
 * Binds the filter_button layout, whose LinearLayout root holds a counter TextView, a FrameLayout
 * named filterSelectable, an ImageView and a title TextView. bind finds the four children by id in
 * field order. It reuses the root itself as filterButtonRoot, so rootView and filterButtonRoot
 * always point to the same object. inflate creates the tree from the layout resource and passes it
 * to bind.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class FilterButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView counter;

  /**
   * This is the same instance as rootView, and it is the public way to reach the root besides
   * getRoot.
   */
  @NonNull
  public final LinearLayout filterButtonRoot;

  @NonNull
  public final FrameLayout filterSelectable;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private FilterButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView counter,
      @NonNull LinearLayout filterButtonRoot, @NonNull FrameLayout filterSelectable,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.counter = counter;
    this.filterButtonRoot = filterButtonRoot;
    this.filterSelectable = filterSelectable;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterButtonBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.counter;
      TextView counter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // The root is not looked up by id, because findChildViewById searches only below the root.
      // The root itself is taken directly and cast to LinearLayout.
      LinearLayout filterButtonRoot = (LinearLayout) rootView;

      id = R.id.filterSelectable;
      FrameLayout filterSelectable = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterSelectable == null) {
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

      return new FilterButtonBinding((LinearLayout) rootView, counter, filterButtonRoot,
          filterSelectable, image, title);
    }
    // id holds whichever lookup failed. If counter is present but image is missing, the message
    // names image, because the error path is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

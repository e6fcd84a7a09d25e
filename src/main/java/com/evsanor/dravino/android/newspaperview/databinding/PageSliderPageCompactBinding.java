/*
 * Gives typed access to the views of the page_slider_page_compact layout. Both inflate methods
 * inflate it and pass the root to bind. bind looks up seven child views by ID in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The root LinearLayout is
 * exposed both by getRoot and as pageSliderRoot.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.newspaperview.R;

public final class PageSliderPageCompactBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout; pageSliderRoot refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imageParent;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final View imageTint;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout pageSliderRoot;

  @NonNull
  public final TextView txtPageNumber;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewSliderCurrent;

  private PageSliderPageCompactBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout imageParent, @NonNull ImageView imagePreview,
      @NonNull View imageTint, @NonNull ImageView logo, @NonNull LinearLayout pageSliderRoot,
      @NonNull TextView txtPageNumber, @NonNull View viewDivider, @NonNull View viewSliderCurrent) {
    this.rootView = rootView;
    this.imageParent = imageParent;
    this.imagePreview = imagePreview;
    this.imageTint = imageTint;
    this.logo = logo;
    this.pageSliderRoot = pageSliderRoot;
    this.txtPageNumber = txtPageNumber;
    this.viewDivider = viewDivider;
    this.viewSliderCurrent = viewSliderCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderPageCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderPageCompactBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater, and attaching is done separately
    // below. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.page_slider_page_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderPageCompactBinding bind(@NonNull View rootView) {
    int id;
    // Storing each ID before its lookup means a break from this labelled block leaves id naming
    // the absent view. If viewDivider alone were missing, the five lookups before it would pass
    // and id would be R.id.viewDivider.
    missingId: {
      id = R.id.imageParent;
      RelativeLayout imageParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.imageTint;
      // Views kept as plain View need no cast and accept any view type under their ID.
      View imageTint = ViewBindings.findChildViewById(rootView, id);
      if (imageTint == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Taken from the root, not found by ID, so there is no null check. id still holds R.id.logo
      // here but is reassigned before the next lookup.
      LinearLayout pageSliderRoot = (LinearLayout) rootView;

      id = R.id.txtPageNumber;
      TextView txtPageNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPageNumber == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewSliderCurrent;
      View viewSliderCurrent = ViewBindings.findChildViewById(rootView, id);
      if (viewSliderCurrent == null) {
        break missingId;
      }

      return new PageSliderPageCompactBinding((LinearLayout) rootView, imageParent, imagePreview,
          imageTint, logo, pageSliderRoot, txtPageNumber, viewDivider, viewSliderCurrent);
    }
    // Later IDs are never checked once one is missing, so the message names only that first one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the page_slider_page layout. The inflate methods inflate it
 * and pass the root to bind, which finds six child views by ID. bind throws a NullPointerException
 * naming the first one that is absent. The root, a LinearLayout, is exposed twice: through getRoot
 * and as the pageSliderRoot field.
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

public final class PageSliderPageBinding implements ViewBinding {
  /**
   * Same object as pageSliderRoot; both are set from the view passed to bind.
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
  public final View viewSliderCurrent;

  private PageSliderPageBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout imageParent,
      @NonNull ImageView imagePreview, @NonNull View imageTint, @NonNull ImageView logo,
      @NonNull LinearLayout pageSliderRoot, @NonNull TextView txtPageNumber,
      @NonNull View viewSliderCurrent) {
    this.rootView = rootView;
    this.imageParent = imageParent;
    this.imagePreview = imagePreview;
    this.imageTint = imageTint;
    this.logo = logo;
    this.pageSliderRoot = pageSliderRoot;
    this.txtPageNumber = txtPageNumber;
    this.viewSliderCurrent = viewSliderCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderPageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater. The root is added to parent by hand, so passing
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.page_slider_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID, so a null result that breaks out of this labelled block
    // leaves id on the missing view. With logo absent, for example, id is R.id.logo.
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
      View imageTint = ViewBindings.findChildViewById(rootView, id);
      if (imageTint == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it cannot be missing. A root that is
      // not a LinearLayout fails this cast with ClassCastException.
      LinearLayout pageSliderRoot = (LinearLayout) rootView;

      id = R.id.txtPageNumber;
      TextView txtPageNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPageNumber == null) {
        break missingId;
      }

      id = R.id.viewSliderCurrent;
      View viewSliderCurrent = ViewBindings.findChildViewById(rootView, id);
      if (viewSliderCurrent == null) {
        break missingId;
      }

      return new PageSliderPageBinding((LinearLayout) rootView, imageParent, imagePreview,
          imageTint, logo, pageSliderRoot, txtPageNumber, viewSliderCurrent);
    }
    // Only the first missing ID in the order above is named, because the block exits at the first
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

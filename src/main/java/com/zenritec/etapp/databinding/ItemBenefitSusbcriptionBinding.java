/*
 * Binds the item_benefit_susbcription layout, a ConstraintLayout root holding an ImageView and a
 * CustomTextView, to final fields. inflate creates the views and passes the root to bind. bind
 * resolves both children by id and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;
import com.zenritec.etapp.view.customviews.CustomTextView;

public final class ItemBenefitSusbcriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final CustomTextView tvItemBenefitSusbcription;

  private ItemBenefitSusbcriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView11, @NonNull CustomTextView tvItemBenefitSusbcription) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.tvItemBenefitSusbcription = tvItemBenefitSusbcription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBenefitSusbcriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // The view comes back detached from any parent; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBenefitSusbcriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns this layout's own root, so bind receives that root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_benefit_susbcription, parent, false);
    // A true flag with a null parent fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBenefitSusbcriptionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // imageView11 is checked first, so if both views are absent the error names imageView11.
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.tvItemBenefitSusbcription;
      CustomTextView tvItemBenefitSusbcription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBenefitSusbcription == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException instead of
      // the NullPointerException below.
      return new ItemBenefitSusbcriptionBinding((ConstraintLayout) rootView, imageView11,
          tvItemBenefitSusbcription);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

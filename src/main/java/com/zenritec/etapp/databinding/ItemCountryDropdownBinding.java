/*
 * Binds the item_country_dropdown layout, a LinearLayout root with a code TextView, an ImageView
 * and a name TextView. It looks up the same three ids as ItemCountryBinding but has no arrow view
 * and a different root type. inflate builds the layout and passes it to bind, which resolves the
 * views in order and throws a NullPointerException naming the first absent one.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class ItemCountryDropdownBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCountryCode;

  @NonNull
  public final ImageView itemCountryImage;

  @NonNull
  public final TextView itemCountryText;

  private ItemCountryDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemCountryCode, @NonNull ImageView itemCountryImage,
      @NonNull TextView itemCountryText) {
    this.rootView = rootView;
    this.itemCountryCode = itemCountryCode;
    this.itemCountryImage = itemCountryImage;
    this.itemCountryText = itemCountryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root; the caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, so bind searches this layout and not the
    // parent.
    View root = inflater.inflate(R.layout.item_country_dropdown, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryDropdownBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The id is set before each lookup so that a break leaves the failing id in place for the
      // report.
      id = R.id.item_country_code;
      TextView itemCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (itemCountryCode == null) {
        break missingId;
      }

      id = R.id.item_country_image;
      ImageView itemCountryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCountryImage == null) {
        break missingId;
      }

      id = R.id.item_country_text;
      TextView itemCountryText = ViewBindings.findChildViewById(rootView, id);
      if (itemCountryText == null) {
        break missingId;
      }

      // Even when all three ids resolve, a root from item_country would fail here with
      // ClassCastException, because that root is a ConstraintLayout, not a LinearLayout.
      return new ItemCountryDropdownBinding((LinearLayout) rootView, itemCountryCode,
          itemCountryImage, itemCountryText);
    }
    // Builds the exception text from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

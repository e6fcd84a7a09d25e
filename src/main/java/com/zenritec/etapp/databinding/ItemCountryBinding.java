/*
 * Binds the item_country layout to final fields. The layout has a ConstraintLayout root with two
 * TextViews, a country ImageView and an arrow ImageView. inflate builds the layout and passes the
 * root to bind, which looks up the four ids in a fixed order. It either returns a binding with all
 * four views set, or throws a NullPointerException naming the first id it cannot find.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCountryCode;

  @NonNull
  public final ImageView itemCountryImage;

  @NonNull
  public final TextView itemCountryText;

  /**
   * Uses the id item_document_type_arrow, which ItemDocumentTypesBinding also uses. R.id values
   * are shared across the app, so that id can resolve under either layout's root.
   */
  @NonNull
  public final ImageView itemDocumentTypeArrow;

  private ItemCountryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemCountryCode,
      @NonNull ImageView itemCountryImage, @NonNull TextView itemCountryText,
      @NonNull ImageView itemDocumentTypeArrow) {
    this.rootView = rootView;
    this.itemCountryCode = itemCountryCode;
    this.itemCountryImage = itemCountryImage;
    this.itemCountryText = itemCountryText;
    this.itemDocumentTypeArrow = itemDocumentTypeArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller adds it to a parent when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root, which is what bind and getRoot expect.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Order matters only for reporting. If item_country_code and item_country_text are both
      // absent, the error names item_country_code.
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

      id = R.id.item_document_type_arrow;
      ImageView itemDocumentTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemDocumentTypeArrow == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemCountryBinding((ConstraintLayout) rootView, itemCountryCode, itemCountryImage,
          itemCountryText, itemDocumentTypeArrow);
    }
    // id is the id whose lookup just returned null, turned into a readable name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

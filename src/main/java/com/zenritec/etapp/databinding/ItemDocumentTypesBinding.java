/*
 * Binds the item_document_types layout, a ConstraintLayout root with an arrow ImageView and a
 * TextView, to final fields. inflate builds the layout and passes the root to bind. bind resolves
 * both ids, the arrow first, and either returns a binding holding them or throws a
 * NullPointerException naming the first id not found.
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

public final class ItemDocumentTypesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemDocumentTypeArrow;

  @NonNull
  public final TextView itemDocumentTypeText;

  private ItemDocumentTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemDocumentTypeArrow, @NonNull TextView itemDocumentTypeText) {
    this.rootView = rootView;
    this.itemDocumentTypeArrow = itemDocumentTypeArrow;
    this.itemDocumentTypeText = itemDocumentTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent; adding it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root, which bind then searches.
    View root = inflater.inflate(R.layout.item_document_types, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentTypesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The arrow is checked first, so if both views are absent the message names
      // item_document_type_arrow.
      id = R.id.item_document_type_arrow;
      ImageView itemDocumentTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemDocumentTypeArrow == null) {
        break missingId;
      }

      id = R.id.item_document_type_text;
      TextView itemDocumentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (itemDocumentTypeText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemDocumentTypesBinding((ConstraintLayout) rootView, itemDocumentTypeArrow,
          itemDocumentTypeText);
    }
    // id holds the id of the lookup that returned null; its resource name goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

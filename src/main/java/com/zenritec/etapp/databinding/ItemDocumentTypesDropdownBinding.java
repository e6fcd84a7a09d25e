/*
 * Binds the item_document_types_dropdown layout, a ConstraintLayout root with a single TextView,
 * to a final field. inflate builds the layout and passes the root to bind. bind either returns a
 * binding holding that TextView or throws a NullPointerException naming item_document_type_text.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class ItemDocumentTypesDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDocumentTypeText;

  private ItemDocumentTypesDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDocumentTypeText) {
    this.rootView = rootView;
    this.itemDocumentTypeText = itemDocumentTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentTypesDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentTypesDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_document_types_dropdown, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentTypesDropdownBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // With one lookup, a break can only ever report item_document_type_text.
      id = R.id.item_document_type_text;
      TextView itemDocumentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (itemDocumentTypeText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemDocumentTypesDropdownBinding((ConstraintLayout) rootView, itemDocumentTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

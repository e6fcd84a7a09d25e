/*
 * Binds the content_menu_options layout, exposing a bottom view, a text view and a badge text
 * view. The inflate overloads inflate the layout detached, attach it if asked and pass the root to
 * bind. bind looks up the three children in order and stops at the first one missing, naming it in
 * a NullPointerException, so every field of a returned instance is non-null.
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

public final class ContentMenuOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View idBottomView;

  @NonNull
  public final TextView idTextView;

  @NonNull
  public final TextView tvBadge;

  private ContentMenuOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View idBottomView, @NonNull TextView idTextView, @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.idBottomView = idBottomView;
    this.idTextView = idTextView;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives back the layout's own root rather than parent, which
    // bind needs because it casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.content_menu_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMenuOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each break from this labeled block skips the constructor and leaves id set to the ID whose
    // lookup returned null.
    missingId: {
      id = R.id.id_bottom_view;
      // Typed only as View, so any view type with this ID passes the lookup.
      View idBottomView = ViewBindings.findChildViewById(rootView, id);
      if (idBottomView == null) {
        break missingId;
      }

      id = R.id.id_text_view;
      TextView idTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTextView == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed; a root that is not a ConstraintLayout causes
      // a ClassCastException here.
      return new ContentMenuOptionsBinding((ConstraintLayout) rootView, idBottomView, idTextView,
          tvBadge);
    }
    // getResourceName turns the failing int ID into a readable name such as package:id/tv_badge
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

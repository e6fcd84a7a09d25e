/*
 * Binds the content_menu_preferences layout, whose LinearLayout root holds a single required text
 * view. Both inflate overloads end in bind, which looks that child up and either returns a binding
 * or throws a NullPointerException that names the missing ID.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class ContentMenuPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTextViewPref;

  private ContentMenuPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idTextViewPref) {
    this.rootView = rootView;
    this.idTextViewPref = idTextViewPref;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMenuPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMenuPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is its own root, not parent;
    // attaching is done afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.content_menu_preferences, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMenuPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the labeled block has a single exit: a null lookup breaks to the
    // throw, otherwise the binding is returned inside the block.
    missingId: {
      id = R.id.id_text_view_pref;
      TextView idTextViewPref = ViewBindings.findChildViewById(rootView, id);
      if (idTextViewPref == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ContentMenuPreferencesBinding((LinearLayout) rootView, idTextViewPref);
    }
    // getResourceName makes the message readable, for example package:id/id_text_view_pref instead
    // of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

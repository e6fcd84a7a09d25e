/*
 * Binds the button_search_sections layout, whose LinearLayout root may hold an image view. Both
 * inflate overloads inflate the layout detached and then call bind. Unlike bindings that require
 * every child, bind never throws for a missing child, so imageView may be null and callers must
 * check it before use.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class ButtonSearchSectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final ImageView imageView;

  private ButtonSearchSectionsBinding(@NonNull LinearLayout rootView,
      @Nullable ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSearchSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonSearchSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_search_sections, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonSearchSectionsBinding bind(@NonNull View rootView) {
    // The image view is optional in this layout, so a missing one is not an error.
    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);

    // The cast makes bind throw ClassCastException if the root is not a LinearLayout.
    return new ButtonSearchSectionsBinding((LinearLayout) rootView, imageView);
  }
}

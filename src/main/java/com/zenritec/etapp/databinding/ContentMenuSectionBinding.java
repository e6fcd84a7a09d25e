/*
 * Binds the content_menu_section layout, exposing a help icon and a section name text. Callers
 * inflate through either inflate overload or hand an existing root to bind. bind looks up both
 * children in order and throws a NullPointerException naming the first missing one, so a returned
 * instance holds both fields non-null.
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

public final class ContentMenuSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView menuSectionName;

  private ContentMenuSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpIcon,
      @NonNull TextView menuSectionName) {
    this.rootView = rootView;
    this.helpIcon = helpIcon;
    this.menuSectionName = menuSectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMenuSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMenuSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the view is attached in the next step, and only
    // when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.content_menu_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMenuSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break leaves it holding the ID that was not
    // found.
    missingId: {
      id = R.id.help_icon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      // Checked only after help_icon is found, so if both are missing the exception names
      // help_icon alone.
      id = R.id.menu_section_name;
      TextView menuSectionName = ViewBindings.findChildViewById(rootView, id);
      if (menuSectionName == null) {
        break missingId;
      }

      // The cast makes bind throw ClassCastException when the root is not a LinearLayout.
      return new ContentMenuSectionBinding((LinearLayout) rootView, helpIcon, menuSectionName);
    }
    // getResourceName turns the int into a name such as package:id/menu_section_name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

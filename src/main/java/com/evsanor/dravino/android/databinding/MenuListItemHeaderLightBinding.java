/*
 * Binds the menu_list_item_header_light layout, whose root must be a FrameLayout, to its two
 * children: a divider held as a plain View and a title TextView. The inflate methods create the
 * tree and delegate to bind, which checks the divider and then the title and throws on the first
 * one missing. The binding keeps the same references for its whole life.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class MenuListItemHeaderLightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  private MenuListItemHeaderLightBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListItemHeaderLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are produced and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemHeaderLightBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and the optional add happens separately. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.menu_list_item_header_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemHeaderLightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    // The divider is checked before the title, so if both are absent only the divider's id is
    // reported.
    missingId: {
      id = R.id.divider;
      // Kept as a plain View with no cast, so any view type under this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new MenuListItemHeaderLightBinding((FrameLayout) rootView, divider, title);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the menu_list_item_header_light_line layout in the same shape as
 * MenuListItemHeaderLightBinding: a FrameLayout root, a divider View and a title TextView. The
 * inflate methods build the tree and delegate to bind. bind looks up the divider and then the
 * title, throwing as soon as one is missing, and otherwise returns a binding whose references
 * never change afterwards.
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

public final class MenuListItemHeaderLightLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  private MenuListItemHeaderLightLineBinding(@NonNull FrameLayout rootView, @NonNull View divider,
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
  public static MenuListItemHeaderLightLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not applied to any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemHeaderLightLineBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params here. Adding to the parent, which must be
    // non-null when attachToParent is true, happens in the next step.
    View root = inflater.inflate(R.layout.menu_list_item_header_light_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemHeaderLightLineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    // Lookups run divider then title, and id holds whichever was tried last, so the error names
    // the first missing view in that order.
    missingId: {
      id = R.id.divider;
      // No cast is applied, so the divider may be any View subclass in the layout.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new MenuListItemHeaderLightLineBinding((FrameLayout) rootView, divider, title);
    }
    // The resource name of the missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

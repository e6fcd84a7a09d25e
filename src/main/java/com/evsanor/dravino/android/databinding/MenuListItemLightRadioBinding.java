/*
 * Binds the menu_list_item_light_radio layout, whose root must be a RelativeLayout, to three
 * children: a divider View, an ImageView and a title typed as CheckedTextView. The inflate methods
 * create the tree and delegate to bind. bind checks divider, image and title in that order and
 * either throws naming the first missing one or returns a binding whose references stay fixed.
 * Because title is typed as CheckedTextView, callers can use its checkable state directly.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class MenuListItemLightRadioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CheckedTextView title;

  private MenuListItemLightRadioBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView image, @NonNull CheckedTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListItemLightRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemLightRadioBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. The add happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.menu_list_item_light_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemLightRadioBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    // id tracks the lookup in progress. For example, if divider and image are found but title is
    // not, id is R.id.title at the break and that name is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      // A view under this id that is a TextView but not a CheckedTextView makes this cast throw
      // ClassCastException.
      CheckedTextView title = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new MenuListItemLightRadioBinding((RelativeLayout) rootView, divider, image, title);
    }
    // The missing id's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

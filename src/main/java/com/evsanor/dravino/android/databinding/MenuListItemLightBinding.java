/*
 * Binds the menu_list_item_light layout, whose root must be a RelativeLayout, to four children:
 * count and title TextViews, a divider View and an image ImageView. The inflate methods create the
 * tree from the layout and hand it to bind. bind searches for each child in a fixed order and
 * either returns a binding with all four references or throws naming the first one it could not
 * find. Once built, the binding's fields never change.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class MenuListItemLightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private MenuListItemLightBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull View divider, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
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
  public static MenuListItemLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout params for the root are not built against a container and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemLightBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView separately gives the same end
    // result as attaching directly, but parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_list_item_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemLightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    // The order of checks is count, divider, image, title. For example, if count and divider are
    // found but image and title are both missing, the exception names image because id was last
    // set to it.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is not cast, so any View under this id satisfies the check.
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
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, otherwise a ClassCastException is thrown here.
      return new MenuListItemLightBinding((RelativeLayout) rootView, count, divider, image, title);
    }
    // getResourceName on the last id tried supplies the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

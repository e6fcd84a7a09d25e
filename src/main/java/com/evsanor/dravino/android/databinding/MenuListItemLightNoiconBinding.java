/*
 * Binds the menu_list_item_light_noicon layout, whose root must be a LinearLayout, to its count
 * and title TextViews. The inflate methods build the tree and pass it to bind, which requires both
 * children and throws on the first one missing. The returned binding holds fixed references to one
 * tree.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class MenuListItemLightNoiconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView title;

  private MenuListItemLightNoiconBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListItemLightNoiconBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemLightNoiconBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is left to the check below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.menu_list_item_light_noicon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemLightNoiconBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    // count is looked up before title, so when both are absent the message names count.
    missingId: {
      id = R.id.count;
      // The cast throws ClassCastException if the view found under this id is not a TextView.
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new MenuListItemLightNoiconBinding((LinearLayout) rootView, count, title);
    }
    // Turns the last id tried into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

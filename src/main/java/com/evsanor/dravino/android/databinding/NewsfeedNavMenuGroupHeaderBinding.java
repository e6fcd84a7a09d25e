/*
 * Binds the newsfeed_nav_menu_group_header layout to typed fields for an arrow image, a border
 * view, an image and a title. The inflate overloads inflate the layout and delegate to bind. bind
 * checks arrow, border, image and title in that order and throws with the resource name of the
 * first one absent, so the fields are set only when all four were found.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class NewsfeedNavMenuGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as plain View, so bind accepts any view class under the border id without a cast.
   */
  @NonNull
  public final View border;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private NewsfeedNavMenuGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull View border, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.border = border;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, and parent only supplies layout params; the manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuGroupHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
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

      // Requires a LinearLayout root; a different root class throws ClassCastException here.
      return new NewsfeedNavMenuGroupHeaderBinding((LinearLayout) rootView, arrow, border, image,
          title);
    }
    // If arrow and border are present but image is not, id is R.id.image when the break happens,
    // so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

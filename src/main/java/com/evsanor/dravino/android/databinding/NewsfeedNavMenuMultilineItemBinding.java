/*
 * Binds the newsfeed_nav_menu_multiline_item layout to typed fields: an AvatarView image plus
 * status, subtitle and title text views under a LinearLayout root. The inflate overloads inflate
 * the layout and hand its root to bind. bind checks image, status, sub_title and title in that
 * order and throws with the name of the first one missing, so every field is set whenever a
 * binding exists.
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
import com.evsanor.dravino.android.view.AvatarView;

public final class NewsfeedNavMenuMultilineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The image is the AvatarView class from the view package, not a plain ImageView, so the view
   * under this id must be an AvatarView or the cast in bind throws.
   */
  @NonNull
  public final AvatarView image;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private NewsfeedNavMenuMultilineItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView image, @NonNull TextView status, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.status = status;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuMultilineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuMultilineItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows layout params from parent; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_multiline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuMultilineItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      AvatarView image = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new NewsfeedNavMenuMultilineItemBinding((LinearLayout) rootView, image, status,
          subTitle, title);
    }
    // If image, status and sub_title resolve but title does not, id is R.id.title and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

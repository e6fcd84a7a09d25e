/*
 * Binds the newsfeed_nav_menu_multiline_navigation_item layout to typed fields: an AvatarView
 * image, a navigate image, and status, subtitle and title text views under a LinearLayout root.
 * The inflate overloads pass the inflated root to bind. bind resolves the five children by id in
 * order and throws naming the first one absent, so a returned binding has every field filled. It
 * matches the multiline item binding, with one extra navigate view checked second.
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
import com.evsanor.dravino.android.view.AvatarView;

public final class NewsfeedNavMenuMultilineNavigationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under the image id must be an AvatarView; a plain ImageView there would fail the cast
   * in bind.
   */
  @NonNull
  public final AvatarView image;

  @NonNull
  public final ImageView navigate;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private NewsfeedNavMenuMultilineNavigationItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView image, @NonNull ImageView navigate, @NonNull TextView status,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.navigate = navigate;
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
  public static NewsfeedNavMenuMultilineNavigationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuMultilineNavigationItemBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; when attachToParent is true it must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_multiline_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuMultilineNavigationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      AvatarView image = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Checked right after image, so a layout missing both navigate and status reports navigate.
      id = R.id.navigate;
      ImageView navigate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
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

      // The root must be a LinearLayout for this cast.
      return new NewsfeedNavMenuMultilineNavigationItemBinding((LinearLayout) rootView, image,
          navigate, status, subTitle, title);
    }
    // For example, with image and navigate found but status absent, id holds R.id.status and that
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the navigation_bar_button_profile layout: a LinearLayout root with an icon image, an
 * AvatarView profile photo and a title. inflate builds the layout and passes it to bind. bind
 * looks up icon, profile_photo and title in that order, takes the root itself without a lookup,
 * and either returns a fully filled binding or throws, naming the first id it did not find.
 */
package com.evsanor.dravino.android.databinding;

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

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

/**
 * Same shape as the plain bar button binding, but profilePhoto replaces the badge and title is a
 * plain TextView. A layout that has a badge but no profile_photo will not bind here.
 */
public final class NavigationBarButtonProfileBinding implements ViewBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AvatarView profilePhoto;

  /**
   * rootLayout backs getRoot, and rootView is a public alias. bind fills both with the same cast
   * root.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private NavigationBarButtonProfileBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView icon, @NonNull AvatarView profilePhoto, @NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.profilePhoto = profilePhoto;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NavigationBarButtonProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarButtonProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.navigation_bar_button_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarButtonProfileBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The view found under profile_photo is cast to AvatarView, so any other class under that id
      // throws ClassCastException.
      id = R.id.profile_photo;
      AvatarView profilePhoto = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a LinearLayout fails here, before
      // title is checked.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NavigationBarButtonProfileBinding((LinearLayout) rootView, icon, profilePhoto,
          rootView2, title);
    }
    // Only the first missing id reaches the message. For example, if icon is absent, profile_photo
    // and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

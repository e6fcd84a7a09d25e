/*
 * Binds the navigation_list_item_horizontal_profile layout: a RelativeLayout root with an
 * AvatarView, a right image and a title. inflate builds the layout and passes it to bind. bind
 * looks up avatar, imageRight and title in that order and either returns a binding with all three
 * or throws, naming the first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

/**
 * This matches the horizontal item binding except that an AvatarView under R.id.avatar replaces
 * the plain image.
 */
public final class NavigationListItemHorizontalProfileBinding implements ViewBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView title;

  /**
   * Returned by getRoot. It is the bind argument, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  private NavigationListItemHorizontalProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatar, @NonNull ImageView imageRight, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageRight = imageRight;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationListItemHorizontalProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationListItemHorizontalProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be made. attachToParent true requires a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.navigation_list_item_horizontal_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationListItemHorizontalProfileBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.avatar;
      // The found view is cast to AvatarView, so a plain ImageView under this id throws
      // ClassCastException instead of reporting a missing view.
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three children are non-null here. A root that is not a RelativeLayout fails at this
      // cast.
      return new NavigationListItemHorizontalProfileBinding((RelativeLayout) rootView, avatar,
          imageRight, title);
    }
    // Only the first missing id is reported. For example, with avatar absent, the message names
    // avatar even if title is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

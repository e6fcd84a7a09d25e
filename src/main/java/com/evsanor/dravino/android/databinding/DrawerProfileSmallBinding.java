/*
 * Binds the small drawer profile layout: a RelativeLayout root with an AvatarView, a LinearLayout
 * and a TextView. Both inflate overloads end in bind, which resolves the three child views in a
 * fixed order and constructs the binding only once all are found. Every public field is therefore
 * non-null for the life of the object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

public final class DrawerProfileSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView title;

  private DrawerProfileSmallBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull LinearLayout content, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerProfileSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerProfileSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_profile_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerProfileSmallBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break names the first missing view in the order
    // avatar, content, title. For example, if content is absent, title is never searched and the
    // error names content.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. Any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new DrawerProfileSmallBinding((RelativeLayout) rootView, avatar, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

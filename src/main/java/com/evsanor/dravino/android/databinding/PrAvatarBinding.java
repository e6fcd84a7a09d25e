/*
 * Wraps the pr_avatar layout: a RelativeLayout root holding an image, an image placeholder and a
 * text placeholder. The inflate overloads create the view tree and pass its root to bind. bind
 * looks up the three children by ID and builds the binding only if all are present; otherwise it
 * throws a NullPointerException naming the first missing ID.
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

public final class PrAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView avatarImagePlaceholder;

  @NonNull
  public final TextView avatarPlaceholder;

  private PrAvatarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ImageView avatarImagePlaceholder, @NonNull TextView avatarPlaceholder) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarImagePlaceholder = avatarImagePlaceholder;
    this.avatarPlaceholder = avatarPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that leaves the new root detached, with no parent to create its
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrAvatarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When a parent is given, here it only supplies LayoutParams; adding the root happens
    // separately below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pr_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrAvatarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      // id is assigned before each lookup so the throw below can name whichever lookup failed.
      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_image_placeholder;
      ImageView avatarImagePlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.avatar_placeholder;
      TextView avatarPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avatarPlaceholder == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new PrAvatarBinding((RelativeLayout) rootView, avatarImage, avatarImagePlaceholder,
          avatarPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the profile_collection_item layout, a LinearLayout holding two images and two text views,
 * and exposes them as final fields. inflate builds the tree and passes it to bind, which looks up
 * each child by id and fails on the first one missing.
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

public final class ProfileCollectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView publicIcon;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private ProfileCollectionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView publicIcon, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.publicIcon = publicIcon;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind receives the item's own LinearLayout
    // rather than the parent. Passing attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.profile_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCollectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, public_icon, status, title. The first null leaves the block with id still
    // set to that view. For example, a missing status puts its name in the exception, and title is
    // never looked up.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.public_icon;
      ImageView publicIcon = ViewBindings.findChildViewById(rootView, id);
      if (publicIcon == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root view of any type other than LinearLayout fails this cast with ClassCastException.
      return new ProfileCollectionItemBinding((LinearLayout) rootView, image, publicIcon, status,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_geofencing_permission layout: a FrameLayout root holding a
 * FrameLayout and an ImageView, both required. inflate builds the tree and passes its root to
 * bind. bind looks up the two children in order and throws with the first missing id's resource
 * name, so a returned binding holds no nulls.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class FragmentGeofencingPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Required child FrameLayout found by R.id.flContent; it is non-null after bind.
   */
  @NonNull
  public final FrameLayout flContent;

  /**
   * Required ImageView found by R.id.ivBackground; it is checked after flContent.
   */
  @NonNull
  public final ImageView ivBackground;

  private FragmentGeofencingPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivBackground) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBackground = ivBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeofencingPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeofencingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is attached with addView after
    // inflating.
    View root = inflater.inflate(R.layout.fragment_geofencing_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeofencingPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When flContent is missing, id still holds R.id.flContent at the break, and the message
      // names that resource.
      id = R.id.flContent;
      FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // Checked only after flContent succeeds, so when both are absent the error reports
      // flContent.
      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // The root is cast after both lookups, so it must be a FrameLayout or this line throws
      // ClassCastException.
      return new FragmentGeofencingPermissionBinding((FrameLayout) rootView, flContent,
          ivBackground);
    }
    // getResourceName gives the full resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

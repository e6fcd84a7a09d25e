/*
 * Binds the device_management_view_holder layout, resolving three TextViews (deauthorize,
 * last_active and name) under a ConstraintLayout root. Inflate creates the views and delegates to
 * bind. Bind also accepts an already inflated root, so the same lookup serves both fresh inflation
 * and an existing view tree.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class DeviceManagementViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deauthorize;

  @NonNull
  public final TextView lastActive;

  @NonNull
  public final TextView name;

  private DeviceManagementViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deauthorize, @NonNull TextView lastActive, @NonNull TextView name) {
    this.rootView = rootView;
    this.deauthorize = deauthorize;
    this.lastActive = lastActive;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceManagementViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceManagementViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only determines layout parameters at this point. The view joins
    // the parent through addView below, which requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.device_management_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceManagementViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so a missing view is reported by name. With
    // deauthorize present but last_active absent, the exception text ends in the resource name of
    // last_active.
    missingId: {
      id = R.id.deauthorize;
      TextView deauthorize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deauthorize == null) {
        break missingId;
      }

      id = R.id.last_active;
      TextView lastActive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastActive == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new DeviceManagementViewHolderBinding((ConstraintLayout) rootView, deauthorize,
          lastActive, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

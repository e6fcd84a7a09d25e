/*
 * Binds the settings switch layout, a FrameLayout root containing a divider, a name TextView and a
 * SwitchCompat, and holds them as final fields. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, then pass the root to bind. bind resolves
 * each child by id and returns a binding only when all three exist.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class SettingsSwitchViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final SwitchCompat switchView;

  private SettingsSwitchViewBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TextView name, @NonNull SwitchCompat switchView) {
    this.rootView = rootView;
    this.divider = divider;
    this.name = name;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root parent-derived layout params while
    // still returning the inflated view itself. A true attachToParent then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.settings_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSwitchViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    // Lookups run in the order divider, name, switch_view. For a layout lacking only switch_view,
    // id ends as R.id.switch_view and the exception names that resource.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.switch_view;
      // A view with this id that is not a SwitchCompat raises ClassCastException rather than the
      // missing-view error.
      SwitchCompat switchView = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      return new SettingsSwitchViewBinding((FrameLayout) rootView, divider, name, switchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

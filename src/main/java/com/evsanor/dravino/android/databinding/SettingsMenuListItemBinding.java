package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;

import ji.n_2;

import w8.a_2;

/**
 * Binding for settings_menu_list_item, with a single required child, title, under a RelativeLayout
 * root.
 */
public final class SettingsMenuListItemBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  private SettingsMenuListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuListItemBinding bind(@NonNull View rootView) {
    // Same pattern as the other bindings with a single lookup: a null title breaks out so that its
    // ID is reported.
    int id;
    missingId: {
      id = R.ViewIds.title;
      TextView title = (TextView) n_2.k(id, rootView);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast.
      return new SettingsMenuListItemBinding((RelativeLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

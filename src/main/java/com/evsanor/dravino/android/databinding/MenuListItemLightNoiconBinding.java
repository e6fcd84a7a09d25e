package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;

import ji.n_2;

import w8.a_2;

/**
 * Binds menu_list_item_light_noicon. It has no image view, and its root is a LinearLayout.
 */
public final class MenuListItemLightNoiconBinding implements a_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView title;

  private MenuListItemLightNoiconBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListItemLightNoiconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemLightNoiconBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent gives the root layout params. Attaching is done separately so the root is never added
    // twice.
    View root = inflater.inflate(R.layout.menu_list_item_light_noicon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemLightNoiconBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    // count is checked first, so a layout lacking both count and title reports count.
    missingId: {
      id = R.ViewIds.count;
      TextView count = (TextView) n_2.k(id, rootView);
      if (count == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = (TextView) n_2.k(id, rootView);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view message.
      return new MenuListItemLightNoiconBinding((LinearLayout) rootView, count, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds navigation_bar_button, a LinearLayout holding an icon ImageView and a title TextView. bind
 * finds the two children and passes the root to the constructor twice. As a result the private
 * rootLayout returned by getRoot and the public rootView field refer to the same view.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class NavigationBarButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as the root returned by getRoot, exposed publicly as a field under this name.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private NavigationBarButtonBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView icon,
      @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NavigationBarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the LinearLayout root; attaching, if asked, is
    // done with parent.addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.navigation_bar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the ID that was not found.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast happens between the two lookups, so a root that is not a LinearLayout raises
      // ClassCastException before the title is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NavigationBarButtonBinding(rootLayout, icon, rootLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

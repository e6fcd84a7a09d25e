/*
 * Binds the navigation_bar_button layout: a LinearLayout root holding a badge image, an icon image
 * and an AppCompatTextView title. inflate builds the layout and passes it to bind. bind looks up
 * the three child ids in order, takes the root itself without any lookup, and throws naming the
 * first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

/**
 * The root is held twice: in the private rootLayout field returned by getRoot, and in the public
 * rootView field.
 */
public final class NavigationBarButtonBinding implements ViewBinding {
  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView icon;

  /**
   * rootLayout and rootView always refer to the same object, because bind passes the same cast
   * root for both.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Public alias of the root. Callers can reach the root here or through getRoot and get the same
   * LinearLayout either way.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  private NavigationBarButtonBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView badge,
      @NonNull ImageView icon, @NonNull LinearLayout rootView, @NonNull AppCompatTextView title) {
    this.rootLayout = rootLayout;
    this.badge = badge;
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
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being attached. attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.navigation_bar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarButtonBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root gets no id lookup; it is cast directly. A root that is not a LinearLayout throws
      // ClassCastException here, before title is searched.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast root is passed twice, filling both rootLayout and rootView.
      return new NavigationBarButtonBinding((LinearLayout) rootView, badge, icon, rootView2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

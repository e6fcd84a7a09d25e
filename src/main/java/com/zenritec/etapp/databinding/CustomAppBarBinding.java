/*
 * Binds the custom_app_bar layout, whose AppBarLayout root holds a linear progress indicator, a
 * logo image and a toolbar. Both inflate overloads inflate the layout detached and call bind,
 * which can also take an existing root. bind takes idAppbar from the root itself and looks up the
 * other three children in order, throwing for the first one that is missing.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class CustomAppBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same object as rootView, held under its layout ID so callers can reach it as a named
   * field.
   */
  @NonNull
  public final AppBarLayout idAppbar;

  @NonNull
  public final LinearProgressIndicator loadingView;

  @NonNull
  public final ImageView logoToolbar;

  @NonNull
  public final Toolbar toolbar;

  private CustomAppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout idAppbar,
      @NonNull LinearProgressIndicator loadingView, @NonNull ImageView logoToolbar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.idAppbar = idAppbar;
    this.loadingView = loadingView;
    this.logoToolbar = logoToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root, which bind casts to AppBarLayout; passing
    // it to addView afterwards attaches it only when asked.
    View root = inflater.inflate(R.layout.custom_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAppBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the view with this ID, so it is used directly without a lookup or null check;
      // a root that is not an AppBarLayout makes this cast throw.
      AppBarLayout idAppbar = (AppBarLayout) rootView;

      id = R.id.loading_view;
      // findChildViewById returns a LinearProgressIndicator here because the result is assigned to
      // that type.
      LinearProgressIndicator loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logo_toolbar;
      ImageView logoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (logoToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when loading_view, logo_toolbar and toolbar are all found.
      return new CustomAppBarBinding((AppBarLayout) rootView, idAppbar, loadingView, logoToolbar,
          toolbar);
    }
    // getResourceName produces a readable name such as package:id/logo_toolbar, so the exception
    // says which child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

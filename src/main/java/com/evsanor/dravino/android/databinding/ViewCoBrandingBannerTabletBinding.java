/*
 * Binds the view_co_branding_banner_tablet layout, which adds a separator to the logo image and
 * main text. inflate places the layout's views directly into the given parent. bind then finds
 * logoImageView, mainText and separator beneath that parent, which also serves as the root that
 * getRoot returns.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewCoBrandingBannerTabletBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final View separator;

  private ViewCoBrandingBannerTabletBinding(@NonNull View rootView,
      @NonNull AppCompatImageView logoImageView, @NonNull TextView mainText,
      @NonNull View separator) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.mainText = mainText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoBrandingBannerTabletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logoImageView;

			AppCompatImageView logoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (logoImageView == null) {
				break missingId;
			}

			id = R.id.mainText;

			TextView mainText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (mainText == null) {
				break missingId;
			}

			id = R.id.separator;

			// No cast is needed because separator is kept as a plain View; only its presence is
			// checked.
			View separator = ViewBindings.findChildViewById(rootView, id);
			if (separator == null) {
				break missingId;
			}

      return new ViewCoBrandingBannerTabletBinding(rootView, logoImageView, mainText, separator);
    }
    // If only separator is missing, id still holds R.id.separator when control arrives here, so
    // the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCoBrandingBannerTabletBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException naming parent. The views cannot
    // be inflated into nothing, and bind needs parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_co_branding_banner_tablet, parent);
    return bind(parent);
  }
}

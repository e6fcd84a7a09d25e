/*
 * Binds the view_co_branding_banner layout, whose views are inflated straight into a parent the
 * caller supplies. That parent becomes the root: inflate adds the layout's views to it and then
 * passes it to bind, which finds the logo image and the main text beneath it.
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

public final class ViewCoBrandingBannerBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root here is whatever parent the caller passed, not a view
   * of a fixed class declared by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final TextView mainText;

  private ViewCoBrandingBannerBinding(@NonNull View rootView,
      @NonNull AppCompatImageView logoImageView, @NonNull TextView mainText) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.mainText = mainText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoBrandingBannerBinding bind(@NonNull View rootView) {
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

      return new ViewCoBrandingBannerBinding(rootView, logoImageView, mainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCoBrandingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent at once and returns parent, so bind
    // must search parent rather than a separate layout root.
    inflater.inflate(R.layout.view_co_branding_banner, parent);
    return bind(parent);
  }
}

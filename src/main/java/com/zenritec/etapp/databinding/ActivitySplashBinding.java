/*
 * Binds the activity_splash layout to typed fields for its logo image, version text and one more
 * image. Callers inflate through either inflate overload or pass an existing root to bind. bind
 * checks three children in a fixed order and reads the fourth field from the root itself, so a
 * returned instance has every field set.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ConstraintLayout splashAppVersionText;

  @NonNull
  public final ImageView splashLogoImage;

  @NonNull
  public final TextView splashVersion;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView17,
      @NonNull ConstraintLayout splashAppVersionText, @NonNull ImageView splashLogoImage,
      @NonNull TextView splashVersion) {
    this.rootView = rootView;
    this.imageView17 = imageView17;
    this.splashAppVersionText = splashAppVersionText;
    this.splashLogoImage = splashLogoImage;
    this.splashVersion = splashVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup fails the break leaves it holding exactly
    // the missing ID.
    missingId: {
      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      // splashAppVersionText is the root view itself, not a child, so it needs no lookup or null
      // check; rootView and splashAppVersionText end up as the same object.
      ConstraintLayout splashAppVersionText = (ConstraintLayout) rootView;

      id = R.id.splash_logo_image;
      ImageView splashLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (splashLogoImage == null) {
        break missingId;
      }

      id = R.id.splash_version;
      TextView splashVersion = ViewBindings.findChildViewById(rootView, id);
      if (splashVersion == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; if imageView17 is missing, for example, the
      // later IDs are never checked and only imageView17 is reported.
      return new ActivitySplashBinding((ConstraintLayout) rootView, imageView17,
          splashAppVersionText, splashLogoImage, splashVersion);
    }
    // getResourceName yields a name such as package:id/splash_version, so the exception names the
    // first child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

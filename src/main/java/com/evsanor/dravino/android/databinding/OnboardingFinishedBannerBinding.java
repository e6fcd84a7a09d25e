/*
 * Binds the onboarding-finished banner layout, exposing nine child views alongside its
 * LinearLayout top view: three ImageViews, two TextViews, a LinearLayout, a RelativeLayout, a
 * MaterialButton and a Toolbar. Inflation and binding share one path, since each inflate overload
 * calls bind on the freshly inflated view. bind resolves the children one at a time in declaration
 * order. It stops at the first missing one and throws a NullPointerException carrying that view's
 * resource name. Only when all nine are found does it call the private constructor, so no instance
 * exists with a null field.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

public final class OnboardingFinishedBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout centerLinearLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialButton gotItButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout onboardingFinishedContainer;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * This is the AndroidX appcompat Toolbar, so the view with the toolbar id must be that class or
   * a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  private OnboardingFinishedBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgImage, @NonNull LinearLayout centerLinearLayout,
      @NonNull ImageView closeButton, @NonNull MaterialButton gotItButton,
      @NonNull ImageView imageView, @NonNull RelativeLayout onboardingFinishedContainer,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.centerLinearLayout = centerLinearLayout;
    this.closeButton = closeButton;
    this.gotItButton = gotItButton;
    this.imageView = imageView;
    this.onboardingFinishedContainer = onboardingFinishedContainer;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFinishedBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFinishedBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the banner's own top view rather than parent.
    // Attaching happens on the next lines, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_finished_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFinishedBannerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the id set, so a missing view is reported by its resource name.
    int id;
    // There are nine lookups, in declaration order. For example, if close_button is absent,
    // bgImage and centerLinearLayout are found, the block breaks with id set to close_button, and
    // the later six ids are never checked.
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.centerLinearLayout;
      LinearLayout centerLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLinearLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.got_it_button;
      // Casting a null result succeeds, so absence is caught by the null check. A view of another
      // class under this id instead throws ClassCastException here.
      MaterialButton gotItButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.onboarding_finished_container;
      RelativeLayout onboardingFinishedContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (onboardingFinishedContainer == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only with all nine references non-null. The root cast requires the view passed to
      // bind to be a LinearLayout.
      return new OnboardingFinishedBannerBinding((LinearLayout) rootView, bgImage,
          centerLinearLayout, closeButton, gotItButton, imageView, onboardingFinishedContainer,
          textView3, textView4, toolbar);
    }
    // id still holds the id of the lookup that failed, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

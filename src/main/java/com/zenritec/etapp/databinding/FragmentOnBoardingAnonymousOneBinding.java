/*
 * Gives typed access to the first anonymous onboarding page. inflate inflates the layout without
 * attaching it, adds it to the parent when asked, and passes the root to bind. bind looks up seven
 * children by id (the colored top view, the gradient background, the logo, and the title, image,
 * subtitle and detail) and keeps them with the root in final fields, so the lookups happen once
 * per binding.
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

/**
 * Binding for fragment_on_boarding_anonymous_one, the first onboarding page.
 * Its views are nullable, as in FragmentOnBoardingAnonymousTwoBinding: bind never throws for a
 * missing child view.
 */
public final class FragmentOnBoardingAnonymousOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @Nullable
  public final View onBoardingColoredTopView;

  @Nullable
  public final View onBoardingGradientBackground;

  @Nullable
  public final ImageView onBoardingLogoElTiempo;

  @Nullable
  public final TextView onBoardingFirstTitle;

  @Nullable
  public final ImageView onBoardingFirstImage;

  @Nullable
  public final TextView onBoardingFirstSubTitle;

  @Nullable
  public final TextView onBoardingFirstDetail;

  /**
   * Private: instances come only from bind, which supplies the views in this order.
   */
  private FragmentOnBoardingAnonymousOneBinding(@NonNull ConstraintLayout rootView,
      @Nullable View onBoardingColoredTopView,
      @Nullable View onBoardingGradientBackground,
      @Nullable ImageView onBoardingLogoElTiempo,
      @Nullable TextView onBoardingFirstTitle,
      @Nullable ImageView onBoardingFirstImage,
      @Nullable TextView onBoardingFirstSubTitle,
      @Nullable TextView onBoardingFirstDetail) {
    this.rootView = rootView;
    this.onBoardingColoredTopView = onBoardingColoredTopView;
    this.onBoardingGradientBackground = onBoardingGradientBackground;
    this.onBoardingLogoElTiempo = onBoardingLogoElTiempo;
    this.onBoardingFirstTitle = onBoardingFirstTitle;
    this.onBoardingFirstImage = onBoardingFirstImage;
    this.onBoardingFirstSubTitle = onBoardingFirstSubTitle;
    this.onBoardingFirstDetail = onBoardingFirstDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingAnonymousOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the page is in no hierarchy until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingAnonymousOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the page root rather than the parent; the
    // attaching step that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_on_boarding_anonymous_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingAnonymousOneBinding bind(@NonNull View rootView) {
    // Each lookup searches the descendants of rootView and yields null for an id not in this
    // layout.
    View onBoardingColoredTopView = ViewBindings.findChildViewById(rootView, R.id.on_boarding_colored_top_view);
    View onBoardingGradientBackground = ViewBindings.findChildViewById(rootView, R.id.on_boarding_gradient_background);
    ImageView onBoardingLogoElTiempo = ViewBindings.findChildViewById(rootView, R.id.on_boarding_logo_el_tiempo);
    TextView onBoardingFirstTitle = ViewBindings.findChildViewById(rootView, R.id.on_boarding_first_title);
    ImageView onBoardingFirstImage = ViewBindings.findChildViewById(rootView, R.id.on_boarding_first_image);
    TextView onBoardingFirstSubTitle = ViewBindings.findChildViewById(rootView, R.id.on_boarding_first_sub_title);
    TextView onBoardingFirstDetail = ViewBindings.findChildViewById(rootView, R.id.on_boarding_first_detail);

    // The argument order must match the constructor, because several neighbours share a type and a
    // swap would still compile; rootView must be a ConstraintLayout.
    return new FragmentOnBoardingAnonymousOneBinding((ConstraintLayout) rootView, onBoardingColoredTopView, onBoardingGradientBackground, onBoardingLogoElTiempo, onBoardingFirstTitle, onBoardingFirstImage, onBoardingFirstSubTitle, onBoardingFirstDetail);
  }
}

/*
 * Gives typed access to the third anonymous onboarding page, shaped like the first page: a colored
 * top view, a gradient background, the logo, and a title, image, subtitle and detail for this
 * page. inflate inflates detached, optionally adds the page to the parent, and binds the root.
 * bind resolves all seven children by id in one pass and stores them in final fields.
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
 * Binding for fragment_on_boarding_anonymous_three, the third onboarding page.
 * Its views are nullable, as in FragmentOnBoardingAnonymousTwoBinding: bind never throws for a
 * missing child view.
 */
public final class FragmentOnBoardingAnonymousThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View; both background views share their ids with the first page's binding.
   */
  @Nullable
  public final View onBoardingColoredTopView;

  @Nullable
  public final View onBoardingGradientBackground;

  @Nullable
  public final ImageView onBoardingLogoElTiempo;

  @Nullable
  public final TextView onBoardingThirdTitle;

  @Nullable
  public final ImageView onBoardingThirdImage;

  @Nullable
  public final TextView onBoardingThirdSubTitle;

  @Nullable
  public final TextView onBoardingThirdDetail;

  /**
   * Only bind calls this, passing the views found by id, with null for any that are absent.
   */
  private FragmentOnBoardingAnonymousThreeBinding(@NonNull ConstraintLayout rootView,
      @Nullable View onBoardingColoredTopView,
      @Nullable View onBoardingGradientBackground,
      @Nullable ImageView onBoardingLogoElTiempo,
      @Nullable TextView onBoardingThirdTitle,
      @Nullable ImageView onBoardingThirdImage,
      @Nullable TextView onBoardingThirdSubTitle,
      @Nullable TextView onBoardingThirdDetail) {
    this.rootView = rootView;
    this.onBoardingColoredTopView = onBoardingColoredTopView;
    this.onBoardingGradientBackground = onBoardingGradientBackground;
    this.onBoardingLogoElTiempo = onBoardingLogoElTiempo;
    this.onBoardingThirdTitle = onBoardingThirdTitle;
    this.onBoardingThirdImage = onBoardingThirdImage;
    this.onBoardingThirdSubTitle = onBoardingThirdSubTitle;
    this.onBoardingThirdDetail = onBoardingThirdDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingAnonymousThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the page's root layout params are not resolved and the page is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingAnonymousThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always detached here so that root is the page's own root view, which bind expects; the
    // optional attach follows.
    View root = inflater.inflate(R.layout.fragment_on_boarding_anonymous_three, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a parent that is not null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingAnonymousThreeBinding bind(@NonNull View rootView) {
    View onBoardingColoredTopView = ViewBindings.findChildViewById(rootView, R.id.on_boarding_colored_top_view);
    View onBoardingGradientBackground = ViewBindings.findChildViewById(rootView, R.id.on_boarding_gradient_background);
    ImageView onBoardingLogoElTiempo = ViewBindings.findChildViewById(rootView, R.id.on_boarding_logo_el_tiempo);
    // The title, image, subtitle and detail ids are this page's own, unlike the logo and
    // background ids shared with the other pages.
    TextView onBoardingThirdTitle = ViewBindings.findChildViewById(rootView, R.id.on_boarding_third_title);
    ImageView onBoardingThirdImage = ViewBindings.findChildViewById(rootView, R.id.on_boarding_third_image);
    TextView onBoardingThirdSubTitle = ViewBindings.findChildViewById(rootView, R.id.on_boarding_third_sub_title);
    TextView onBoardingThirdDetail = ViewBindings.findChildViewById(rootView, R.id.on_boarding_third_detail);

    // The cast throws ClassCastException if the inflated root is not a ConstraintLayout; the seven
    // views follow constructor order.
    return new FragmentOnBoardingAnonymousThreeBinding((ConstraintLayout) rootView, onBoardingColoredTopView, onBoardingGradientBackground, onBoardingLogoElTiempo, onBoardingThirdTitle, onBoardingThirdImage, onBoardingThirdSubTitle, onBoardingThirdDetail);
  }
}

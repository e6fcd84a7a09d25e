/*
 * Declares the views of the second anonymous onboarding page for data binding, and a concrete
 * subclass for each layout variant fills them through the protected constructor. inflate and bind
 * go through ViewDataBinding with this layout id, which builds the subclass matching the inflated
 * variant. The overloads without a component use DataBindingUtil's default one. The fields are
 * final, so the view set is fixed for the life of the binding.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritec.etapp.R;

/**
 * Data binding for R.layout.fragment_on_boarding_anonymous_two. The layout has a default, a land
 * and a sw600dp-land variant; guidelines that only some variants have are nullable, and each
 * variant's Impl passes null for the ones it lacks.
 */
public abstract class FragmentOnBoardingAnonymousTwoBinding extends ViewDataBinding {
  /**
   * Guidelines are nullable because a variant may not define them, so check for null before use.
   */
  @Nullable
  public final Guideline horizontal40PercentGuideline;

  @Nullable
  public final Guideline horizontalTopGuidelineLogo;

  /**
   * The seven page views are declared non-null, unlike the guidelines.
   */
  @NonNull
  public final View onBoardingColoredTopView;

  @NonNull
  public final View onBoardingGradientBackground;

  @NonNull
  public final ImageView onBoardingLogoElTiempo;

  @NonNull
  public final TextView onBoardingSecondDetail;

  @NonNull
  public final ImageView onBoardingSecondImage;

  @NonNull
  public final TextView onBoardingSecondSubTitle;

  @NonNull
  public final TextView onBoardingSecondTitle;

  @Nullable
  public final Guideline verticalEndGuidelineDetail;

  @Nullable
  public final Guideline verticalEndGuidelineLogo;

  @Nullable
  public final Guideline verticalStartGuidelineDetail;

  @Nullable
  public final Guideline verticalStartGuidelineImage;

  @Nullable
  public final Guideline verticalStartGuidelineLogo;

  /**
   * Parameters come in alphabetical field order; a subclass passing them out of order would still
   * compile wherever the types match, for example by swapping the detail and title TextViews.
   */
  protected FragmentOnBoardingAnonymousTwoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline horizontal40PercentGuideline,
      Guideline horizontalTopGuidelineLogo, View onBoardingColoredTopView,
      View onBoardingGradientBackground, ImageView onBoardingLogoElTiempo,
      TextView onBoardingSecondDetail, ImageView onBoardingSecondImage,
      TextView onBoardingSecondSubTitle, TextView onBoardingSecondTitle,
      Guideline verticalEndGuidelineDetail, Guideline verticalEndGuidelineLogo,
      Guideline verticalStartGuidelineDetail, Guideline verticalStartGuidelineImage,
      Guideline verticalStartGuidelineLogo) {
    // Must run first; the rest only copies each argument into its field.
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontal40PercentGuideline = horizontal40PercentGuideline;
    this.horizontalTopGuidelineLogo = horizontalTopGuidelineLogo;
    this.onBoardingColoredTopView = onBoardingColoredTopView;
    this.onBoardingGradientBackground = onBoardingGradientBackground;
    this.onBoardingLogoElTiempo = onBoardingLogoElTiempo;
    this.onBoardingSecondDetail = onBoardingSecondDetail;
    this.onBoardingSecondImage = onBoardingSecondImage;
    this.onBoardingSecondSubTitle = onBoardingSecondSubTitle;
    this.onBoardingSecondTitle = onBoardingSecondTitle;
    this.verticalEndGuidelineDetail = verticalEndGuidelineDetail;
    this.verticalEndGuidelineLogo = verticalEndGuidelineLogo;
    this.verticalStartGuidelineDetail = verticalStartGuidelineDetail;
    this.verticalStartGuidelineImage = verticalStartGuidelineImage;
    this.verticalStartGuidelineLogo = verticalStartGuidelineLogo;
  }

  /**
   * The inflater resolves the layout id against the current configuration, which picks the
   * variant.
   */
  @NonNull
  public static FragmentOnBoardingAnonymousTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   **/
  @Deprecated
  @NonNull
  public static FragmentOnBoardingAnonymousTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root's layout tag picks the variant's Impl.
    return ViewDataBinding.<FragmentOnBoardingAnonymousTwoBinding>inflateInternal(inflater, R.layout.fragment_on_boarding_anonymous_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnBoardingAnonymousTwoBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component like the inflate overload above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   **/
  @Deprecated
  @NonNull
  public static FragmentOnBoardingAnonymousTwoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library call is typed as ViewDataBinding, hence the cast; the view must be a root
    // inflated from one of this layout's variants.
    return (FragmentOnBoardingAnonymousTwoBinding)bind(component, view, R.layout.fragment_on_boarding_anonymous_two);
  }
}

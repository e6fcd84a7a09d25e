/*
 * Binds the activity_on_boarding_anonymous layout through the data-binding runtime rather than
 * through direct lookups. It keeps the onboarding views, guidelines included, as final fields, and
 * provides static inflate and bind factories. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads take the component as an Object
 * and call ViewDataBinding.inflateInternal or the inherited bind with the layout id, then cast the
 * result to this type. No missing-view check is done in this class.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenritec.etapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract, so instances come only from the factories, which return whatever subclass the runtime
 * creates for this layout.
 */
public abstract class ActivityOnBoardingAnonymousBinding extends ViewDataBinding {
  @NonNull
  public final TextView onBoardingActivateSubscription;

  @NonNull
  public final ViewPager onBoardingAnonymousVp;

  /**
   * Guidelines are kept as fields because they carry ids in the layout, even though they are not
   * drawn.
   */
  @NonNull
  public final Guideline onBoardingBottomGuideline;

  @NonNull
  public final Guideline onBoardingEndButtonGuideline;

  @NonNull
  public final Guideline onBoardingEndTabLayoutGuideline;

  @NonNull
  public final ImageView onBoardingNextSlideButton;

  @NonNull
  public final AppCompatButton onBoardingPersonalizeBenefitsButton;

  @NonNull
  public final TextView onBoardingSkip;

  @NonNull
  public final AppCompatButton onBoardingStartButton;

  @NonNull
  public final Guideline onBoardingStartButtonGuideline;

  @NonNull
  public final Guideline onBoardingStartTabLayoutGuideline;

  @NonNull
  public final TabLayout onBoardingTabLayoutIndicator;

  @NonNull
  public final Guideline onBoardingTopButtonBeginGuideline;

  @NonNull
  public final Guideline onBoardingTopTabLayoutGuideline;

  /**
   * Passes the binding component, the root view and the number of observable local fields up to
   * ViewDataBinding, then stores each view. Callers use the factories instead of this constructor.
   */
  protected ActivityOnBoardingAnonymousBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView onBoardingActivateSubscription,
      ViewPager onBoardingAnonymousVp, Guideline onBoardingBottomGuideline,
      Guideline onBoardingEndButtonGuideline, Guideline onBoardingEndTabLayoutGuideline,
      ImageView onBoardingNextSlideButton, AppCompatButton onBoardingPersonalizeBenefitsButton,
      TextView onBoardingSkip, AppCompatButton onBoardingStartButton,
      Guideline onBoardingStartButtonGuideline, Guideline onBoardingStartTabLayoutGuideline,
      TabLayout onBoardingTabLayoutIndicator, Guideline onBoardingTopButtonBeginGuideline,
      Guideline onBoardingTopTabLayoutGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onBoardingActivateSubscription = onBoardingActivateSubscription;
    this.onBoardingAnonymousVp = onBoardingAnonymousVp;
    this.onBoardingBottomGuideline = onBoardingBottomGuideline;
    this.onBoardingEndButtonGuideline = onBoardingEndButtonGuideline;
    this.onBoardingEndTabLayoutGuideline = onBoardingEndTabLayoutGuideline;
    this.onBoardingNextSlideButton = onBoardingNextSlideButton;
    this.onBoardingPersonalizeBenefitsButton = onBoardingPersonalizeBenefitsButton;
    this.onBoardingSkip = onBoardingSkip;
    this.onBoardingStartButton = onBoardingStartButton;
    this.onBoardingStartButtonGuideline = onBoardingStartButtonGuideline;
    this.onBoardingStartTabLayoutGuideline = onBoardingStartTabLayoutGuideline;
    this.onBoardingTabLayoutIndicator = onBoardingTabLayoutIndicator;
    this.onBoardingTopButtonBeginGuideline = onBoardingTopButtonBeginGuideline;
    this.onBoardingTopTabLayoutGuideline = onBoardingTopTabLayoutGuideline;
  }

  @NonNull
  public static ActivityOnBoardingAnonymousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   **/
  @Deprecated
  @NonNull
  public static ActivityOnBoardingAnonymousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the binding for that layout. As with
    // LayoutInflater, attachToRoot true adds the view to root.
    return ViewDataBinding.<ActivityOnBoardingAnonymousBinding>inflateInternal(inflater, R.layout.activity_on_boarding_anonymous, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnBoardingAnonymousBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the Object overload with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   **/
  @Deprecated
  @NonNull
  public static ActivityOnBoardingAnonymousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root stays detached.
    return ViewDataBinding.<ActivityOnBoardingAnonymousBinding>inflateInternal(inflater, R.layout.activity_on_boarding_anonymous, null, false, component);
  }

  @NonNull
  public static ActivityOnBoardingAnonymousBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   **/
  @Deprecated
  @NonNull
  public static ActivityOnBoardingAnonymousBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind resolves a binding for the given layout id. The cast assumes the view was
    // inflated from this layout.
    return (ActivityOnBoardingAnonymousBinding)bind(component, view, R.layout.activity_on_boarding_anonymous);
  }
}

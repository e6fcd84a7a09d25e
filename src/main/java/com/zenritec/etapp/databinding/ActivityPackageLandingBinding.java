/*
 * Binds the activity_package_landing layout, whose root is a ConstraintLayout. The binding covers
 * the toolbar, a ViewPager2 with next and previous floating buttons, a RecyclerView, a progress
 * container, a NestedScrollView container, and several generically named views. inflate always
 * inflates the layout detached, attaches it only on request, and passes the root to bind. bind
 * finds each of the nineteen views by id, in field order, and builds the binding only if all of
 * them are present. Otherwise it throws a NullPointerException naming the first missing resource.
 * Unlike ActivityMainBinding, the root is not also stored as a public field.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenritec.etapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityPackageLandingBinding implements ViewBinding {
  /**
   * Returned by getRoot and not exposed as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * A ConstraintLayout looked up under container_progress, separate from the ProgressBar field.
   */
  @NonNull
  public final ConstraintLayout containerProgress;

  /**
   * A NestedScrollView, so its content can scroll independently inside the constraint root.
   */
  @NonNull
  public final NestedScrollView containerThankYouPage;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final Button packageLandingBtnAccept;

  @NonNull
  public final ImageView packageLandingButtonBack;

  /**
   * FloatingActionButton comes from the Material Components library.
   */
  @NonNull
  public final FloatingActionButton packageLandingFabNext;

  @NonNull
  public final FloatingActionButton packageLandingFabPrevious;

  /**
   * The field name follows the layout id package_landing_rv_benefist as written, so renaming the
   * id changes this field.
   */
  @NonNull
  public final RecyclerView packageLandingRvBenefist;

  @NonNull
  public final TextView packageLandingTextSteps;

  @NonNull
  public final ConstraintLayout packageLandingToolbar;

  /**
   * ViewPager2 from androidx, a different class from the ViewPager used in the onboarding binding.
   */
  @NonNull
  public final ViewPager2 packageLandingViewpager;

  /**
   * The name comes from the id progressBar_fragmentNewsSlider_progressBar, which is camel-cased
   * into a field name.
   */
  @NonNull
  public final ProgressBar progressBarFragmentNewsSliderProgressBar;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView7;

  /**
   * Typed as plain View, so any view class under view9 satisfies the lookup.
   */
  @NonNull
  public final View view9;

  /**
   * Private; bind calls it only after all nineteen lookups return non-null, so every field is set.
   */
  private ActivityPackageLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout containerProgress,
      @NonNull NestedScrollView containerThankYouPage, @NonNull ImageView imageView12,
      @NonNull ImageView imageView15, @NonNull LinearLayout linearLayout7,
      @NonNull Button packageLandingBtnAccept, @NonNull ImageView packageLandingButtonBack,
      @NonNull FloatingActionButton packageLandingFabNext,
      @NonNull FloatingActionButton packageLandingFabPrevious,
      @NonNull RecyclerView packageLandingRvBenefist, @NonNull TextView packageLandingTextSteps,
      @NonNull ConstraintLayout packageLandingToolbar, @NonNull ViewPager2 packageLandingViewpager,
      @NonNull ProgressBar progressBarFragmentNewsSliderProgressBar, @NonNull TextView textView19,
      @NonNull TextView textView22, @NonNull TextView textView7, @NonNull View view9) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.containerProgress = containerProgress;
    this.containerThankYouPage = containerThankYouPage;
    this.imageView12 = imageView12;
    this.imageView15 = imageView15;
    this.linearLayout7 = linearLayout7;
    this.packageLandingBtnAccept = packageLandingBtnAccept;
    this.packageLandingButtonBack = packageLandingButtonBack;
    this.packageLandingFabNext = packageLandingFabNext;
    this.packageLandingFabPrevious = packageLandingFabPrevious;
    this.packageLandingRvBenefist = packageLandingRvBenefist;
    this.packageLandingTextSteps = packageLandingTextSteps;
    this.packageLandingToolbar = packageLandingToolbar;
    this.packageLandingViewpager = packageLandingViewpager;
    this.progressBarFragmentNewsSliderProgressBar = progressBarFragmentNewsSliderProgressBar;
    this.textView19 = textView19;
    this.textView22 = textView22;
    this.textView7 = textView7;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the returned root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself. When attachment is
    // requested, the view is added afterwards, and this needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_package_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a lookup failure still leaves the view added to the
    // parent.
    return bind(root);
  }

  /**
   * Each lookup first writes its id into id, then checks the result for null. A break therefore
   * always carries the id of the view that failed. For example, if textView22 is absent, id is
   * R.id.textView22 when the block exits.
   */
  @NonNull
  public static ActivityPackageLandingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block has only two ways out: a break to the error path or the return of a
    // complete binding.
    missingId: {
      // This is the first lookup, so an empty or wrong layout fails here with constraintLayout3's
      // id.
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.container_progress;
      ConstraintLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.container_thank_you_page;
      NestedScrollView containerThankYouPage = ViewBindings.findChildViewById(rootView, id);
      if (containerThankYouPage == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.package_landing_btn_accept;
      Button packageLandingBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (packageLandingBtnAccept == null) {
        break missingId;
      }

      id = R.id.package_landing_button_back;
      ImageView packageLandingButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (packageLandingButtonBack == null) {
        break missingId;
      }

      id = R.id.package_landing_fab_next;
      FloatingActionButton packageLandingFabNext = ViewBindings.findChildViewById(rootView, id);
      if (packageLandingFabNext == null) {
        break missingId;
      }

      id = R.id.package_landing_fab_previous;
      FloatingActionButton packageLandingFabPrevious = ViewBindings.findChildViewById(rootView, id);
      if (packageLandingFabPrevious == null) {
        break missingId;
      }

      id = R.id.package_landing_rv_benefist;
      RecyclerView packageLandingRvBenefist = ViewBindings.findChildViewById(rootView, id);
      if (packageLandingRvBenefist == null) {
        break missingId;
      }

      id = R.id.package_landing_text_steps;
      TextView packageLandingTextSteps = ViewBindings.findChildViewById(rootView, id);
      if (packageLandingTextSteps == null) {
        break missingId;
      }

      id = R.id.package_landing_toolbar;
      ConstraintLayout packageLandingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (packageLandingToolbar == null) {
        break missingId;
      }

      id = R.id.package_landing_viewpager;
      ViewPager2 packageLandingViewpager = ViewBindings.findChildViewById(rootView, id);
      if (packageLandingViewpager == null) {
        break missingId;
      }

      // This is the only ProgressBar among the views; containerProgress above is a
      // ConstraintLayout.
      id = R.id.progressBar_fragmentNewsSlider_progressBar;
      ProgressBar progressBarFragmentNewsSliderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFragmentNewsSliderProgressBar == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all nineteen views were found.
      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. A layout whose root is another type fails here with
      // ClassCastException rather than the missing-view message.
      return new ActivityPackageLandingBinding((ConstraintLayout) rootView, constraintLayout3,
          containerProgress, containerThankYouPage, imageView12, imageView15, linearLayout7,
          packageLandingBtnAccept, packageLandingButtonBack, packageLandingFabNext,
          packageLandingFabPrevious, packageLandingRvBenefist, packageLandingTextSteps,
          packageLandingToolbar, packageLandingViewpager, progressBarFragmentNewsSliderProgressBar,
          textView19, textView22, textView7, view9);
    }
    // Reached only by a break. The id is turned into its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that catch it catch only that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

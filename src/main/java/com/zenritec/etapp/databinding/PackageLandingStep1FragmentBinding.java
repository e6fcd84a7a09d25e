/*
 * Binds the first package landing step: a FrameLayout root holding a benefits list, a title text
 * and a packages list, all required. inflate builds the tree from package_landing_step1_fragment
 * and calls bind. bind finds the three children in order and returns a holder, or throws
 * NullPointerException naming the first id it could not find.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;
import com.zenritec.etapp.view.customviews.CustomTextView;

public final class PackageLandingStep1FragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields are assigned once in the private constructor, so each keeps pointing at the view found
   * during bind for the life of the binding.
   */
  @NonNull
  public final RecyclerView alertContentLockedRvListBenefits;

  @NonNull
  public final CustomTextView alertContentLockedTvTitle;

  @NonNull
  public final RecyclerView rvListPackages;

  private PackageLandingStep1FragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView alertContentLockedRvListBenefits,
      @NonNull CustomTextView alertContentLockedTvTitle, @NonNull RecyclerView rvListPackages) {
    this.rootView = rootView;
    this.alertContentLockedRvListBenefits = alertContentLockedRvListBenefits;
    this.alertContentLockedTvTitle = alertContentLockedTvTitle;
    this.rvListPackages = rvListPackages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageLandingStep1FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageLandingStep1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params because attachToRoot is false. Adding
    // to the parent happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.package_landing_step1_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageLandingStep1FragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so a break reports the view being searched; e.g. if the
      // benefits list is absent, the other two children are never looked up.
      id = R.id.alert_content_locked_rv_list_benefits;
      RecyclerView alertContentLockedRvListBenefits = ViewBindings.findChildViewById(rootView, id);
      if (alertContentLockedRvListBenefits == null) {
        break missingId;
      }

      id = R.id.alert_content_locked_tv_title;
      CustomTextView alertContentLockedTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertContentLockedTvTitle == null) {
        break missingId;
      }

      id = R.id.rvListPackages;
      RecyclerView rvListPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvListPackages == null) {
        break missingId;
      }

      return new PackageLandingStep1FragmentBinding((FrameLayout) rootView,
          alertContentLockedRvListBenefits, alertContentLockedTvTitle, rvListPackages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

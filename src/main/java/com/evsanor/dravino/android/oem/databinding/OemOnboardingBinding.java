/*
 * Wraps the views of the oem_onboarding layout in one object that holds typed, non-null references
 * to its coordinator root and ten descendants: the app bar, the toolbar and its title, the search
 * button and search view, two recycler grids, the loading status view, and the continue button and
 * its container. Both inflate overloads end in bind, and bind can also be called on a view tree
 * inflated elsewhere. bind resolves each id in a fixed order and builds the binding only when
 * every lookup finds a view. The finished instance never changes, because every field is final.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.SearchView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class OemOnboardingBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, cast to CoordinatorLayout, and not a child found by id;
   * getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout oemOnboardingAppbar;

  @NonNull
  public final MaterialButton oemOnboardingContinueButton;

  @NonNull
  public final FrameLayout oemOnboardingContinueButtonContainer;

  @NonNull
  public final RecyclerView oemOnboardingGrid;

  @NonNull
  public final RecyclerView oemOnboardingGridSearch;

  @NonNull
  public final LoadingStatusView oemOnboardingLoadingStatusView;

  @NonNull
  public final ImageView oemOnboardingSearchButton;

  @NonNull
  public final SearchView oemOnboardingSearchView;

  @NonNull
  public final Toolbar oemOnboardingToolbar;

  @NonNull
  public final TextView oemOnboardingToolbarTitle;

  /**
   * Takes views that bind has already checked for null and stores them with no checks of its own.
   */
  private OemOnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout oemOnboardingAppbar, @NonNull MaterialButton oemOnboardingContinueButton,
      @NonNull FrameLayout oemOnboardingContinueButtonContainer,
      @NonNull RecyclerView oemOnboardingGrid, @NonNull RecyclerView oemOnboardingGridSearch,
      @NonNull LoadingStatusView oemOnboardingLoadingStatusView,
      @NonNull ImageView oemOnboardingSearchButton, @NonNull SearchView oemOnboardingSearchView,
      @NonNull Toolbar oemOnboardingToolbar, @NonNull TextView oemOnboardingToolbarTitle) {
    this.rootView = rootView;
    this.oemOnboardingAppbar = oemOnboardingAppbar;
    this.oemOnboardingContinueButton = oemOnboardingContinueButton;
    this.oemOnboardingContinueButtonContainer = oemOnboardingContinueButtonContainer;
    this.oemOnboardingGrid = oemOnboardingGrid;
    this.oemOnboardingGridSearch = oemOnboardingGridSearch;
    this.oemOnboardingLoadingStatusView = oemOnboardingLoadingStatusView;
    this.oemOnboardingSearchButton = oemOnboardingSearchButton;
    this.oemOnboardingSearchView = oemOnboardingSearchView;
    this.oemOnboardingToolbar = oemOnboardingToolbar;
    this.oemOnboardingToolbarTitle = oemOnboardingToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, layout_ attributes on the layout's root that need a parent's LayoutParams
   * are not applied, and the root is left detached.
   */
  @NonNull
  public static OemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the call return the layout's own root instead of parent,
    // which is what bind needs. A non-null parent still supplies the LayoutParams, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.oem_onboarding, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the lookups decides which id is reported when several are missing. For example,
   * if both the app bar and the toolbar are absent, the message names oem_onboarding_appbar,
   * because the search stops at the first null. A view that has the right id but another type
   * makes its cast throw ClassCastException.
   */
  @NonNull
  public static OemOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.oem_onboarding_appbar;
      // findChildViewById searches rootView's children and their subtrees, so an id carried by
      // rootView itself is not matched.
      AppBarLayout oemOnboardingAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingAppbar == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_continue_button;
      MaterialButton oemOnboardingContinueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingContinueButton == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_continue_button_container;
      FrameLayout oemOnboardingContinueButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingContinueButtonContainer == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_grid;
      RecyclerView oemOnboardingGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingGrid == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_grid_search;
      RecyclerView oemOnboardingGridSearch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingGridSearch == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_loading_status_view;
      LoadingStatusView oemOnboardingLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_search_button;
      ImageView oemOnboardingSearchButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingSearchButton == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_search_view;
      SearchView oemOnboardingSearchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingSearchView == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_toolbar;
      Toolbar oemOnboardingToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingToolbar == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_toolbar_title;
      TextView oemOnboardingToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingToolbarTitle == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all ten lookups succeed, so a root of another
      // type passes every lookup and then fails here with ClassCastException.
      return new OemOnboardingBinding((CoordinatorLayout) rootView, oemOnboardingAppbar,
          oemOnboardingContinueButton, oemOnboardingContinueButtonContainer,
          oemOnboardingGrid, oemOnboardingGridSearch, oemOnboardingLoadingStatusView,
          oemOnboardingSearchButton, oemOnboardingSearchView, oemOnboardingToolbar,
          oemOnboardingToolbarTitle);
    }
    // Only a break reaches this point, and id still holds the id that returned null.
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

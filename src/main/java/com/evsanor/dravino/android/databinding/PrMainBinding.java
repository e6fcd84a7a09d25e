/*
 * Binds the main screen layout: two fragment containers, the navigation bar with its container,
 * and three views that some layout variants do not have. The inflate overloads delegate to bind.
 * Bind checks four looked-up children in order, reuses the root itself as mainRootView, and
 * collects the optional views without failing when they are missing. Callers must null-check
 * navigationBarTop, navigationDivider and systemDivider before use; every other public field is
 * set whenever bind returns.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.InsetsDispatchingCoordinatorLayout;

public final class PrMainBinding implements ViewBinding {
  @NonNull
  private final InsetsDispatchingCoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView dialogFragmentContainer;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Refers to the same object as rootView, since bind fills both from the root that is passed in.
   */
  @NonNull
  public final InsetsDispatchingCoordinatorLayout mainRootView;

  @NonNull
  public final LinearLayout navigationBar;

  @NonNull
  public final RelativeLayout navigationBarContainer;

  /**
   * Null when the inflated layout variant has no view with this id.
   */
  @Nullable
  public final LinearLayout navigationBarTop;

  @Nullable
  public final View navigationDivider;

  @Nullable
  public final View systemDivider;

  private PrMainBinding(@NonNull InsetsDispatchingCoordinatorLayout rootView,
      @NonNull FragmentContainerView dialogFragmentContainer,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull InsetsDispatchingCoordinatorLayout mainRootView,
      @NonNull LinearLayout navigationBar, @NonNull RelativeLayout navigationBarContainer,
      @Nullable LinearLayout navigationBarTop, @Nullable View navigationDivider,
      @Nullable View systemDivider) {
    this.rootView = rootView;
    this.dialogFragmentContainer = dialogFragmentContainer;
    this.fragmentContainerView = fragmentContainerView;
    this.mainRootView = mainRootView;
    this.navigationBar = navigationBar;
    this.navigationBarContainer = navigationBarContainer;
    this.navigationBarTop = navigationBarTop;
    this.navigationDivider = navigationDivider;
    this.systemDivider = systemDivider;
  }

  @Override
  @NonNull
  public InsetsDispatchingCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it by the explicit
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.pr_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrMainBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with its id still in `id`.
    int id;
    missingId: {
      id = R.id.dialog_fragment_container;
      FragmentContainerView dialogFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a child search, so no id check applies; a root
      // of another type throws a ClassCastException.
      InsetsDispatchingCoordinatorLayout mainRootView = (InsetsDispatchingCoordinatorLayout) rootView;

      id = R.id.navigation_bar;
      LinearLayout navigationBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.navigation_bar_container;
      RelativeLayout navigationBarContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationBarContainer == null) {
        break missingId;
      }

      // Optional views, absent in some layout variants.
      id = R.id.navigation_bar_top;
      // No null check follows these three lookups, so an absent view becomes a null field instead
      // of an exception. id is reassigned here, but no later break reads it.
      LinearLayout navigationBarTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.navigation_divider;
      View navigationDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.system_divider;
      View systemDivider = ViewBindings.findChildViewById(rootView, id);

      // The root is cast a second time for the private field, so the root passed to the
      // constructor and mainRootView are the same object.
      return new PrMainBinding((InsetsDispatchingCoordinatorLayout) rootView,
          dialogFragmentContainer, fragmentContainerView, mainRootView, navigationBar,
          navigationBarContainer, navigationBarTop, navigationDivider, systemDivider);
    }
    // Reached only from a break among the four required lookups, so id holds the first of those
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

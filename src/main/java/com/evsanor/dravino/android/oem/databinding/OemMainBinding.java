/*
 * Binds the oem_main layout, whose root is an InsetsDispatchingCoordinatorLayout that holds two
 * fragment containers and a navigation bar inside its container. Inflation always goes through
 * bind, which checks four child views in a fixed order and stops at the first one that is absent
 * with a NullPointerException naming its resource. The root layout itself is exposed twice, once
 * through getRoot and once as mainRootView, and both refer to the same object.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.InsetsDispatchingCoordinatorLayout;

public final class OemMainBinding implements ViewBinding {
  @NonNull
  private final InsetsDispatchingCoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView dialogFragmentContainer;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final InsetsDispatchingCoordinatorLayout mainRootView;

  @NonNull
  public final LinearLayout navigationBar;

  @NonNull
  public final RelativeLayout navigationBarContainer;

  private OemMainBinding(@NonNull InsetsDispatchingCoordinatorLayout rootView,
      @NonNull FragmentContainerView dialogFragmentContainer,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull InsetsDispatchingCoordinatorLayout mainRootView,
      @NonNull LinearLayout navigationBar, @NonNull RelativeLayout navigationBarContainer) {
    this.rootView = rootView;
    this.dialogFragmentContainer = dialogFragmentContainer;
    this.fragmentContainerView = fragmentContainerView;
    this.mainRootView = mainRootView;
    this.navigationBar = navigationBar;
    this.navigationBarContainer = navigationBarContainer;
  }

  @Override
  @NonNull
  public InsetsDispatchingCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OemMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller is left to attach getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemMainBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the layout root, which bind casts; manual addView follows only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.oem_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OemMainBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so on a break it names the first missing view; for
    // example, if the two fragment containers are found but navigation_bar is not, the message
    // names navigation_bar even if navigation_bar_container is also absent.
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

      // The root stands in for this field, so it needs no lookup and no null check; the cast
      // throws ClassCastException for a root of another type.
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

      return new OemMainBinding((InsetsDispatchingCoordinatorLayout) rootView,
          dialogFragmentContainer, fragmentContainerView, mainRootView, navigationBar,
          navigationBarContainer);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

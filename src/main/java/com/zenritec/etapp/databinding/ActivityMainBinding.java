/*
 * Binds the activity_main layout, whose root is a DrawerLayout. inflate always inflates the layout
 * detached, adds it to the parent only on request, and then hands the root to bind. bind looks up
 * each required child by id and wraps the two included layouts in their own bindings. The first
 * view it cannot find ends the lookup with a NullPointerException that names that view's resource.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as drawerLayoutParent, because bind casts the root view to DrawerLayout for
   * both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout cstAlert;

  /**
   * A nested binding built by CustomAppBarBinding.bind on the view found under custom_app_bar, not
   * the raw view.
   */
  @NonNull
  public final CustomAppBarBinding customAppBar;

  @NonNull
  public final FrameLayout drawerContainer;

  @NonNull
  public final DrawerLayout drawerLayoutParent;

  @NonNull
  public final ConstraintLayout frameWeb;

  /**
   * A nested binding built by ErrorMessageBinding.bind on the include found under
   * layout_error_message.
   */
  @NonNull
  public final ErrorMessageBinding layoutErrorMessage;

  @NonNull
  public final LinearLayout loadingCircular;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvMinimumSupportedVersion;

  @NonNull
  public final WebView webview;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ConstraintLayout cstAlert, @NonNull CustomAppBarBinding customAppBar,
      @NonNull FrameLayout drawerContainer, @NonNull DrawerLayout drawerLayoutParent,
      @NonNull ConstraintLayout frameWeb, @NonNull ErrorMessageBinding layoutErrorMessage,
      @NonNull LinearLayout loadingCircular, @NonNull BottomNavigationView navigation,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvMinimumSupportedVersion,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.cstAlert = cstAlert;
    this.customAppBar = customAppBar;
    this.drawerContainer = drawerContainer;
    this.drawerLayoutParent = drawerLayoutParent;
    this.frameWeb = frameWeb;
    this.layoutErrorMessage = layoutErrorMessage;
    this.loadingCircular = loadingCircular;
    this.navigation = navigation;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvMinimumSupportedVersion = tvMinimumSupportedVersion;
    this.webview = webview;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so that bind receives the
    // layout root rather than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up in field order. The first null leaves the labeled block through a break while
   * id still holds that view's id. The code after the block turns that id into the exception
   * message.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Falling off the end of this block is impossible, because it either returns or breaks.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.cst_alert;
      ConstraintLayout cstAlert = ViewBindings.findChildViewById(rootView, id);
      if (cstAlert == null) {
        break missingId;
      }

      id = R.id.custom_app_bar;
      View customAppBar = ViewBindings.findChildViewById(rootView, id);
      if (customAppBar == null) {
        break missingId;
      }
      // The found include root is bound at this point, before the next lookup runs.
      CustomAppBarBinding binding_customAppBar = CustomAppBarBinding.bind(customAppBar);

      id = R.id.drawer_container;
      FrameLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      // Nothing is looked up here because the root itself is the drawer. A root of another type
      // fails with ClassCastException rather than the missing-view message.
      DrawerLayout drawerLayoutParent = (DrawerLayout) rootView;

      id = R.id.frame_web;
      ConstraintLayout frameWeb = ViewBindings.findChildViewById(rootView, id);
      if (frameWeb == null) {
        break missingId;
      }

      id = R.id.layout_error_message;
      View layoutErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorMessage == null) {
        break missingId;
      }
      ErrorMessageBinding binding_layoutErrorMessage = ErrorMessageBinding.bind(layoutErrorMessage);

      id = R.id.loading_circular;
      LinearLayout loadingCircular = ViewBindings.findChildViewById(rootView, id);
      if (loadingCircular == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_minimum_supported_version;
      TextView tvMinimumSupportedVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimumSupportedVersion == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same object as
      // drawerLayoutParent.
      return new ActivityMainBinding((DrawerLayout) rootView, constraintLayout, coordinatorLayout,
          cstAlert, binding_customAppBar, drawerContainer, drawerLayoutParent, frameWeb,
          binding_layoutErrorMessage, loadingCircular, navigation, swipeRefreshLayout,
          tvMinimumSupportedVersion, webview);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form, ending for
    // example in :id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a typed holder for the home screen layout, with direct references to its app bar,
 * toolbars, list, web views, banners and other views. inflate turns the fragment_home layout into
 * a view tree and hands it to bind. bind looks up each required child by id in a fixed order and
 * stops at the first one that is absent. Only when every lookup succeeds does bind call the
 * private constructor, so every public field of a returned instance is non-null. The root is kept
 * privately and exposed through getRoot.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton;
import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout;
import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, stored as the CoordinatorLayout that bind casts it to; unlike the
   * other fields it is not looked up by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout bannerHolder;

  @NonNull
  public final FrameLayout bannerHolderBottom;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final LinearLayout expandedToolbar;

  @NonNull
  public final LoadingStatusView homeLoadingStatusView;

  @NonNull
  public final ScrollView homeOpenOnboardingContainer;

  @NonNull
  public final HotSpotFloatingButton hotSpot;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final KyMWebViewerLayout myLibraryWebView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout stickyContainer;

  /**
   * Holds a nested binding, not a plain view: bind finds the view under sticky_header and wraps it
   * with SectionHeaderBinding.bind, so callers reach the header's own children through this
   * object.
   */
  @NonNull
  public final SectionHeaderBinding stickyHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToolbarActionsView toolbarActions;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final ImageView toolbarMenu;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View vExpandedToolbarMargin;

  @NonNull
  public final KyMWebViewerLayout webView;

  /**
   * Private so that bind is the only creator; it assigns each argument without checks and relies
   * on bind having already rejected nulls.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout bannerHolder, @NonNull FrameLayout bannerHolderBottom,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView editButton,
      @NonNull LinearLayout expandedToolbar, @NonNull LoadingStatusView homeLoadingStatusView,
      @NonNull ScrollView homeOpenOnboardingContainer, @NonNull HotSpotFloatingButton hotSpot,
      @NonNull ImageView iconSearch, @NonNull KyMWebViewerLayout myLibraryWebView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout stickyContainer,
      @NonNull SectionHeaderBinding stickyHeader, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull ToolbarActionsView toolbarActions,
      @NonNull ImageView toolbarLogo, @NonNull ImageView toolbarMenu,
      @NonNull TextView toolbarTitle, @NonNull View vExpandedToolbarMargin,
      @NonNull KyMWebViewerLayout webView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerHolder = bannerHolder;
    this.bannerHolderBottom = bannerHolderBottom;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.editButton = editButton;
    this.expandedToolbar = expandedToolbar;
    this.homeLoadingStatusView = homeLoadingStatusView;
    this.homeOpenOnboardingContainer = homeOpenOnboardingContainer;
    this.hotSpot = hotSpot;
    this.iconSearch = iconSearch;
    this.myLibraryWebView = myLibraryWebView;
    this.recyclerView = recyclerView;
    this.stickyContainer = stickyContainer;
    this.stickyHeader = stickyHeader;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarActions = toolbarActions;
    this.toolbarLogo = toolbarLogo;
    this.toolbarMenu = toolbarMenu;
    this.toolbarTitle = toolbarTitle;
    this.vExpandedToolbarMargin = vExpandedToolbarMargin;
    this.webView = webView;
  }

  /**
   * Returns the same CoordinatorLayout that was passed to the constructor on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout parameters are not
   * derived from any container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_home and binds it in one step; parent may be null only when attachToParent
   * is false, because attaching calls parent.addView.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters for the root; attaching is done explicitly below so that bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and throws if any is absent. Each lookup result is
   * cast to its field's declared type, so a view of another class under an expected id fails with
   * a ClassCastException instead of taking the null-check path.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was not found.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out to the error code after
    // the block, while full success returns from inside it, so control reaches the throw only when
    // a view is missing.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.banner_holder;
      FrameLayout bannerHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.banner_holder_bottom;
      FrameLayout bannerHolderBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerHolderBottom == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.expanded_toolbar;
      LinearLayout expandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandedToolbar == null) {
        break missingId;
      }

      id = R.id.home_loading_status_view;
      LoadingStatusView homeLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (homeLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.home_open_onboarding_container;
      ScrollView homeOpenOnboardingContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (homeOpenOnboardingContainer == null) {
        break missingId;
      }

      id = R.id.hotSpot;
      HotSpotFloatingButton hotSpot = (HotSpotFloatingButton) ViewBindings.findChildViewById(rootView, id);
      if (hotSpot == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.my_library_webView;
      KyMWebViewerLayout myLibraryWebView = (KyMWebViewerLayout) ViewBindings.findChildViewById(rootView, id);
      if (myLibraryWebView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sticky_container;
      FrameLayout stickyContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stickyContainer == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      // Fetched as a plain View and wrapped only after the null check, so
      // SectionHeaderBinding.bind is never given null.
      View stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }
      SectionHeaderBinding binding_stickyHeader = SectionHeaderBinding.bind(stickyHeader);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_actions;
      ToolbarActionsView toolbarActions = (ToolbarActionsView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActions == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      ImageView toolbarMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.v_expanded_toolbar_margin;
      View vExpandedToolbarMargin = ViewBindings.findChildViewById(rootView, id);
      if (vExpandedToolbarMargin == null) {
        break missingId;
      }

      id = R.id.webView;
      KyMWebViewerLayout webView = (KyMWebViewerLayout) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // CoordinatorLayout surfaces as a ClassCastException rather than as a missing-view error.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, appbar, bannerHolder,
          bannerHolderBottom, collapsingToolbarLayout, editButton, expandedToolbar,
          homeLoadingStatusView, homeOpenOnboardingContainer, hotSpot, iconSearch, myLibraryWebView,
          recyclerView, stickyContainer, binding_stickyHeader, swipeRefreshLayout, toolbar,
          toolbarActions, toolbarLogo, toolbarMenu, toolbarTitle, vExpandedToolbarMargin, webView);
    }
    // Turns the numeric id into its resource name for the message. For example, if toolbar_logo
    // were absent, id would still hold R.id.toolbar_logo from the failed step, and the message
    // would end with that name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers see the same exception type whichever
    // required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

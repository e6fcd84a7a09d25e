/*
 * Binds the viewcontroller_multiple_rss_home screen: a CoordinatorLayout root with app bar,
 * toolbar parts, banner and publication holders, tabs, a ViewPager, a refresh layout, a
 * loading-status view, an onboarding scroll container and a sticky header. inflate creates the
 * view tree and passes the root to bind, which resolves eighteen ids in alphabetical order and
 * throws on the first one it cannot find. The sticky_header view is not stored directly: bind
 * wraps it in a SectionHeaderBinding, so its six children are checked as part of the same call.
 * Every field is final and non-null after construction.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class ViewcontrollerMultipleRssHomeBinding implements ViewBinding {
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
  public final LoadingStatusView homeLoadingStatusView;

  @NonNull
  public final ScrollView homeOpenOnboardingContainer;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final FrameLayout publicationsHolder;

  @NonNull
  public final FrameLayout stickyContainer;

  /**
   * Nested binding for the included header; its own fields give access to the header's divider,
   * image, label, title and container views.
   */
  @NonNull
  public final SectionHeaderBinding stickyHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final ImageView toolbarMenu;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Takes already-resolved views from bind; being private, it cannot be called with nulls from
   * outside this class.
   */
  private ViewcontrollerMultipleRssHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout bannerHolder,
      @NonNull FrameLayout bannerHolderBottom,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView editButton,
      @NonNull LoadingStatusView homeLoadingStatusView,
      @NonNull ScrollView homeOpenOnboardingContainer, @NonNull ImageView iconSearch,
      @NonNull ViewPager pager, @NonNull FrameLayout publicationsHolder,
      @NonNull FrameLayout stickyContainer, @NonNull SectionHeaderBinding stickyHeader,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarLogo, @NonNull ImageView toolbarMenu,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerHolder = bannerHolder;
    this.bannerHolderBottom = bannerHolderBottom;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.editButton = editButton;
    this.homeLoadingStatusView = homeLoadingStatusView;
    this.homeOpenOnboardingContainer = homeOpenOnboardingContainer;
    this.iconSearch = iconSearch;
    this.pager = pager;
    this.publicationsHolder = publicationsHolder;
    this.stickyContainer = stickyContainer;
    this.stickyHeader = stickyHeader;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.toolbarMenu = toolbarMenu;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerMultipleRssHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the screen detached, with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerMultipleRssHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the CoordinatorLayout itself, which bind must
    // receive; attaching happens in a separate step, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.viewcontroller_multiple_rss_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerMultipleRssHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      // Each result is cast to the type its field declares; a view of another class under the same
      // id throws ClassCastException before the null check.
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

      id = R.id.icon_search;
      ImageView iconSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.publications_holder;
      FrameLayout publicationsHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicationsHolder == null) {
        break missingId;
      }

      id = R.id.sticky_container;
      FrameLayout stickyContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stickyContainer == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      // Looked up as a plain View because it is handed to SectionHeaderBinding rather than stored.
      View stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }
      // SectionHeaderBinding.bind throws its own exception, naming the header's missing child, if
      // the included header is incomplete or its root is not a FrameLayout; that happens before
      // swipe_refresh_layout or any later id is checked.
      SectionHeaderBinding binding_stickyHeader = SectionHeaderBinding.bind(stickyHeader);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // Reached only after all eighteen lookups and the nested header bind have succeeded;
      // rootView must be a CoordinatorLayout for the cast to succeed.
      return new ViewcontrollerMultipleRssHomeBinding((CoordinatorLayout) rootView, appbar,
          bannerHolder, bannerHolderBottom, collapsingToolbarLayout, editButton,
          homeLoadingStatusView, homeOpenOnboardingContainer, iconSearch, pager, publicationsHolder,
          stickyContainer, binding_stickyHeader, swipeRefreshLayout, tabLayout, toolbar,
          toolbarLogo, toolbarMenu, toolbarTitle);
    }
    // id holds the last id assigned before the break. For example, if everything up to icon_search
    // is found but pager is absent, the message names pager and the remaining ids are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

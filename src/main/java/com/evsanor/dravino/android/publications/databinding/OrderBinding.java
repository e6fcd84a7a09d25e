/*
 * Holds typed references to the views of the order layout, so callers reach them as fields instead
 * of looking each one up by id. The static inflate methods build the view tree from R.layout.order
 * and pass its root to bind. bind looks up every id once and throws a NullPointerException at the
 * first required view it cannot find; otherwise it hands all results to the private constructor.
 * Fields without @NonNull stay null when the bound tree has no view with that id, so callers must
 * check them before use. When the order_checkbox view is present, it is wrapped in its own nested
 * OrderCheckboxesBinding.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView;
import com.evsanor.dravino.android.core.cobranding.presentation.HotZoneLogoView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.IssuesRemaining;
import com.evsanor.dravino.android.view.LogoLoaderLayout;
import com.evsanor.dravino.android.view.OrderImageView;
import com.evsanor.dravino.android.view.OrderScrollView;
import com.evsanor.dravino.android.view.ParallaxScrollView;

public final class OrderBinding implements ViewBinding {
  /**
   * The tree root returned by getRoot; bind also stores this same object in rootCoordinator, so
   * the two fields always refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoBrandingBannerView coBrandingBannerView;

  public final View detailDivider;

  @NonNull
  public final TextView headerCountryLanguage;

  @NonNull
  public final IssuesRemaining issuesRemaining;

  @NonNull
  public final ImageButton ivToolbarFavourite;

  public final AppBarLayout orderAppbar;

  /**
   * Nested binding over the view with id order_checkbox, built by OrderCheckboxesBinding.bind;
   * when that view is not found this is null and none of its child views are reachable through
   * this object.
   */
  public final OrderCheckboxesBinding orderCheckbox;

  public final CollapsingToolbarLayout orderCollapsingToolbarLayout;

  public final LinearLayout orderControlWrapper;

  public final GestureOverlayView orderGestureOverlayView;

  @NonNull
  public final HotZoneLogoView orderHotZoneLogo;

  public final LinearLayout orderIssueGridsHolder;

  /**
   * orderRootScrollView, orderRootScrollViewLargeLand and orderScrollView are looked up
   * independently and each may be null, so code that scrolls must test which of them the current
   * tree supplies.
   */
  public final ParallaxScrollView orderRootScrollView;

  public final OrderScrollView orderRootScrollViewLargeLand;

  public final ScrollView orderScrollView;

  @NonNull
  public final LinearLayout orderSupplementContainer;

  @NonNull
  public final OrderImageView orderThumbnail;

  public final FrameLayout orderThumbnailFrame;

  public final LogoLoaderLayout orderThumbnailProgress;

  public final View orderThumbnailRoot;

  public final CardView orderThumbnailWrapper;

  @NonNull
  public final MaterialButton orderscreenFollowButton;

  public final LinearLayout publicationDetailsExpandedToolbar;

  /**
   * Not found by id: bind fills this by casting the root itself.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinator;

  @NonNull
  public final Toolbar toolbar;

  public final View toolbarExtender;

  public final ImageButton toolbarListen;

  @NonNull
  public final TextView toolbarMasthead;

  @NonNull
  public final TextView tvBalance;

  /**
   * Only bind calls this, passing each view in field order; it does no checks of its own, so the
   * non-null guarantees come from bind.
   */
  private OrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoBrandingBannerView coBrandingBannerView, View detailDivider,
      @NonNull TextView headerCountryLanguage, @NonNull IssuesRemaining issuesRemaining,
      @NonNull ImageButton ivToolbarFavourite, AppBarLayout orderAppbar,
      OrderCheckboxesBinding orderCheckbox,
      CollapsingToolbarLayout orderCollapsingToolbarLayout,
      LinearLayout orderControlWrapper,
      GestureOverlayView orderGestureOverlayView,
      @NonNull HotZoneLogoView orderHotZoneLogo, LinearLayout orderIssueGridsHolder,
      ParallaxScrollView orderRootScrollView,
      OrderScrollView orderRootScrollViewLargeLand, ScrollView orderScrollView,
      @NonNull LinearLayout orderSupplementContainer, @NonNull OrderImageView orderThumbnail,
      FrameLayout orderThumbnailFrame, LogoLoaderLayout orderThumbnailProgress,
      View orderThumbnailRoot, CardView orderThumbnailWrapper,
      @NonNull MaterialButton orderscreenFollowButton,
      LinearLayout publicationDetailsExpandedToolbar,
      @NonNull CoordinatorLayout rootCoordinator, @NonNull Toolbar toolbar,
      View toolbarExtender, ImageButton toolbarListen,
      @NonNull TextView toolbarMasthead, @NonNull TextView tvBalance) {
    this.rootView = rootView;
    this.coBrandingBannerView = coBrandingBannerView;
    this.detailDivider = detailDivider;
    this.headerCountryLanguage = headerCountryLanguage;
    this.issuesRemaining = issuesRemaining;
    this.ivToolbarFavourite = ivToolbarFavourite;
    this.orderAppbar = orderAppbar;
    this.orderCheckbox = orderCheckbox;
    this.orderCollapsingToolbarLayout = orderCollapsingToolbarLayout;
    this.orderControlWrapper = orderControlWrapper;
    this.orderGestureOverlayView = orderGestureOverlayView;
    this.orderHotZoneLogo = orderHotZoneLogo;
    this.orderIssueGridsHolder = orderIssueGridsHolder;
    this.orderRootScrollView = orderRootScrollView;
    this.orderRootScrollViewLargeLand = orderRootScrollViewLargeLand;
    this.orderScrollView = orderScrollView;
    this.orderSupplementContainer = orderSupplementContainer;
    this.orderThumbnail = orderThumbnail;
    this.orderThumbnailFrame = orderThumbnailFrame;
    this.orderThumbnailProgress = orderThumbnailProgress;
    this.orderThumbnailRoot = orderThumbnailRoot;
    this.orderThumbnailWrapper = orderThumbnailWrapper;
    this.orderscreenFollowButton = orderscreenFollowButton;
    this.publicationDetailsExpandedToolbar = publicationDetailsExpandedToolbar;
    this.rootCoordinator = rootCoordinator;
    this.toolbar = toolbar;
    this.toolbarExtender = toolbarExtender;
    this.toolbarListen = toolbarListen;
    this.toolbarMasthead = toolbarMasthead;
    this.tvBalance = tvBalance;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that leaves the new tree unattached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here still lets parent supply layout parameters, and the call returns the
    // layout's own root rather than parent, which is the root bind must search.
    View root = inflater.inflate(R.layout.order, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is already attached before bind runs, so if bind throws for a missing required
    // view, the view stays in parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view, in the order checked below, that
   * findChildViewById does not yield. A root that is not a CoordinatorLayout can fail with ClassCastException
   * instead.
   */
  @NonNull
  public static OrderBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id; optional views may stay null.
    int id;
    // Each lookup stores its resource id in id first, so a break from any check leaves id naming
    // the view that failed that check.
    missingId: {
      id = R.id.coBrandingBannerView;
      CoBrandingBannerView coBrandingBannerView = (CoBrandingBannerView) ViewBindings.findChildViewById(rootView, id);
      if (coBrandingBannerView == null) {
        break missingId;
      }

      // Optional: with no null check, a tree without detail_divider still binds and the field
      // stays null.
      id = R.id.detail_divider;
      View detailDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.header_country_language;
      TextView headerCountryLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerCountryLanguage == null) {
        break missingId;
      }

      id = R.id.issuesRemaining;
      IssuesRemaining issuesRemaining = (IssuesRemaining) ViewBindings.findChildViewById(rootView, id);
      if (issuesRemaining == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_favourite;
      ImageButton ivToolbarFavourite = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarFavourite == null) {
        break missingId;
      }

      id = R.id.order_appbar;
      AppBarLayout orderAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);

      // Assigning id inside the call keeps id in step with the current lookup, as the separate
      // assignments elsewhere do.
      View orderCheckboxView = ViewBindings.findChildViewById(rootView, id = R.id.order_checkbox);
      OrderCheckboxesBinding orderCheckbox;
      if (orderCheckboxView == null) {
        orderCheckbox = null;
      }
      else {
        // This nested bind can throw on its own, naming a required checkbox view, so an
        // order_checkbox view with incomplete children fails the whole order binding.
        orderCheckbox = OrderCheckboxesBinding.bind(orderCheckboxView);
      }

      id = R.id.order_collapsing_toolbar_layout;
      CollapsingToolbarLayout orderCollapsingToolbarLayout =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.order_control_wrapper;
      LinearLayout orderControlWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.orderGestureOverlayView;
      GestureOverlayView orderGestureOverlayView = (GestureOverlayView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.orderHotZoneLogo;
      HotZoneLogoView orderHotZoneLogo = (HotZoneLogoView) ViewBindings.findChildViewById(rootView, id);
      if (orderHotZoneLogo == null) {
        break missingId;
      }

      id = R.id.order_issue_grids_holder;
      LinearLayout orderIssueGridsHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.orderRootScrollView;
      ParallaxScrollView orderRootScrollView = (ParallaxScrollView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.orderRootScrollViewLargeLand;
      OrderScrollView orderRootScrollViewLargeLand = (OrderScrollView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.orderScrollView;
      ScrollView orderScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.order_supplement_container;
      LinearLayout orderSupplementContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderSupplementContainer == null) {
        break missingId;
      }

      id = R.id.order_thumbnail;
      OrderImageView orderThumbnail = (OrderImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderThumbnail == null) {
        break missingId;
      }

      id = R.id.order_thumbnail_frame;
      FrameLayout orderThumbnailFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.order_thumbnail_progress;
      LogoLoaderLayout orderThumbnailProgress = (LogoLoaderLayout) ViewBindings.findChildViewById(rootView, id);

      View orderThumbnailRoot = ViewBindings.findChildViewById(rootView, id = R.id.orderThumbnailRoot);

      id = R.id.order_thumbnail_wrapper;
      CardView orderThumbnailWrapper = (CardView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.orderscreen_follow_button;
      MaterialButton orderscreenFollowButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (orderscreenFollowButton == null) {
        break missingId;
      }

      id = R.id.publication_details_expanded_toolbar;
      LinearLayout publicationDetailsExpandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      // The cast runs before the toolbar check, so a root of another type fails here even when
      // every later view is present.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      View toolbarExtender = ViewBindings.findChildViewById(rootView, id = R.id.toolbar_extender);

      id = R.id.toolbar_listen;
      ImageButton toolbarListen = (ImageButton) ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar_masthead;
      TextView toolbarMasthead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMasthead == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      // Reached only after all eleven required lookups succeed; rootView is cast again here for
      // the private root field.
      return new OrderBinding((CoordinatorLayout) rootView, coBrandingBannerView, detailDivider,
          headerCountryLanguage, issuesRemaining, ivToolbarFavourite, orderAppbar, orderCheckbox,
          orderCollapsingToolbarLayout, orderControlWrapper, orderGestureOverlayView,
          orderHotZoneLogo, orderIssueGridsHolder, orderRootScrollView, orderRootScrollViewLargeLand,
          orderScrollView, orderSupplementContainer, orderThumbnail, orderThumbnailFrame,
          orderThumbnailProgress, orderThumbnailRoot, orderThumbnailWrapper, orderscreenFollowButton,
          publicationDetailsExpandedToolbar, rootCoordinator, toolbar, toolbarExtender,
          toolbarListen, toolbarMasthead, tvBalance);
    }
    // Only reached by a break; getResourceName turns the stored id into its package-qualified
    // name, so a missing toolbar, for example, gives "Missing required view with ID: " followed by
    // a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

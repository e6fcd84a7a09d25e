/*
 * Binds the views of the fragment_publication_details layout to typed, non-null fields so callers
 * reach them without their own findViewById calls. Callers can inflate the layout through either
 * inflate overload, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up eighteen child views in a fixed order and, at the first one it cannot find, throws
 * a NullPointerException naming that view's resource ID. Only when every lookup succeeds does it
 * call the private constructor. The finished binding holds nothing beyond these final references,
 * and getRoot returns the CoordinatorLayout the lookups were made under.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotBannerView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class FragmentPublicationDetailsBinding implements ViewBinding {
  /**
   * Backing value for getRoot; every instance holds here the same view that was passed into bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView errorNoInternetConnection;

  @NonNull
  public final MaterialButton followButton;

  @NonNull
  public final HotSpotFloatingButton hotSpot;

  @NonNull
  public final HotspotBannerView hotspotBanner;

  @NonNull
  public final AppBarLayout publicationDetailsAppbar;

  @NonNull
  public final CollapsingToolbarLayout publicationDetailsCollapsingToolbarLayout;

  @NonNull
  public final LinearLayout publicationDetailsExpandedToolbar;

  @NonNull
  public final LoadingStatusView publicationDetailsLoadingStatusView;

  @NonNull
  public final TextView publicationDetailsMasthead;

  /**
   * Not looked up by ID: bind sets it by casting the root view itself, so it is always the same
   * object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout publicationDetailsRoot;

  @NonNull
  public final TabLayout publicationDetailsTabLayout;

  @NonNull
  public final Toolbar publicationDetailsToolbar;

  @NonNull
  public final ImageButton publicationDetailsToolbarCalendar;

  @NonNull
  public final ImageButton publicationDetailsToolbarListen;

  @NonNull
  public final ImageButton publicationDetailsToolbarMore;

  @NonNull
  public final ViewPager publicationDetailsViewpager;

  @NonNull
  public final MaterialButton subscribeToReadButton;

  @NonNull
  public final FrameLayout subscribeToReadButtonContainer;

  /**
   * Typed as plain View, so bind accepts whatever view class carries the toolbar_extender ID, with
   * no cast to fail.
   */
  @NonNull
  public final View toolbarExtender;

  /**
   * Private, so every instance comes from bind, which reaches this call only after all eighteen
   * lookups returned non-null views.
   */
  private FragmentPublicationDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView errorNoInternetConnection, @NonNull MaterialButton followButton,
      @NonNull HotSpotFloatingButton hotSpot, @NonNull HotspotBannerView hotspotBanner,
      @NonNull AppBarLayout publicationDetailsAppbar,
      @NonNull CollapsingToolbarLayout publicationDetailsCollapsingToolbarLayout,
      @NonNull LinearLayout publicationDetailsExpandedToolbar,
      @NonNull LoadingStatusView publicationDetailsLoadingStatusView,
      @NonNull TextView publicationDetailsMasthead, @NonNull CoordinatorLayout publicationDetailsRoot,
      @NonNull TabLayout publicationDetailsTabLayout, @NonNull Toolbar publicationDetailsToolbar,
      @NonNull ImageButton publicationDetailsToolbarCalendar,
      @NonNull ImageButton publicationDetailsToolbarListen,
      @NonNull ImageButton publicationDetailsToolbarMore,
      @NonNull ViewPager publicationDetailsViewpager, @NonNull MaterialButton subscribeToReadButton,
      @NonNull FrameLayout subscribeToReadButtonContainer, @NonNull View toolbarExtender) {
    this.rootView = rootView;
    this.errorNoInternetConnection = errorNoInternetConnection;
    this.followButton = followButton;
    this.hotSpot = hotSpot;
    this.hotspotBanner = hotspotBanner;
    this.publicationDetailsAppbar = publicationDetailsAppbar;
    this.publicationDetailsCollapsingToolbarLayout = publicationDetailsCollapsingToolbarLayout;
    this.publicationDetailsExpandedToolbar = publicationDetailsExpandedToolbar;
    this.publicationDetailsLoadingStatusView = publicationDetailsLoadingStatusView;
    this.publicationDetailsMasthead = publicationDetailsMasthead;
    this.publicationDetailsRoot = publicationDetailsRoot;
    this.publicationDetailsTabLayout = publicationDetailsTabLayout;
    this.publicationDetailsToolbar = publicationDetailsToolbar;
    this.publicationDetailsToolbarCalendar = publicationDetailsToolbarCalendar;
    this.publicationDetailsToolbarListen = publicationDetailsToolbarListen;
    this.publicationDetailsToolbarMore = publicationDetailsToolbarMore;
    this.publicationDetailsViewpager = publicationDetailsViewpager;
    this.subscribeToReadButton = subscribeToReadButton;
    this.subscribeToReadButtonContainer = subscribeToReadButtonContainer;
    this.toolbarExtender = toolbarExtender;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view given to bind, which on the inflate paths is the freshly inflated layout
    // root.
    return rootView;
  }

  @NonNull
  public static FragmentPublicationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent still
    // supplies layout params for the root, and attaching is done separately below, because with
    // true the call would return the parent rather than the inflated root that bind must search.
    View root = inflater.inflate(R.layout.fragment_publication_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required child surfaces here as the NullPointerException thrown by bind, by which
    // point the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPublicationDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found, and the code after the block turns it into the error message.
    int id;
    // Labeled block: each break skips the constructor call and lands on the throw below, so the
    // first missing view in this order is the one reported. For example, if both the follow button
    // and the toolbar are absent, the message names the follow_button ID and the toolbar is never
    // looked up.
    missingId: {
      id = R.id.error_no_internet_connection;
      // The cast is checked only at run time: a view that has this ID but is not a TextView throws
      // ClassCastException here rather than the missing-view message.
      TextView errorNoInternetConnection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorNoInternetConnection == null) {
        break missingId;
      }

      id = R.id.follow_button;
      MaterialButton followButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.hotSpot;
      HotSpotFloatingButton hotSpot = (HotSpotFloatingButton) ViewBindings.findChildViewById(rootView, id);
      if (hotSpot == null) {
        break missingId;
      }

      id = R.id.hotspot_banner;
      HotspotBannerView hotspotBanner = (HotspotBannerView) ViewBindings.findChildViewById(rootView, id);
      if (hotspotBanner == null) {
        break missingId;
      }

      id = R.id.publication_details_appbar;
      AppBarLayout publicationDetailsAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsAppbar == null) {
        break missingId;
      }

      id = R.id.publication_details_collapsing_toolbar_layout;
      CollapsingToolbarLayout publicationDetailsCollapsingToolbarLayout =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.publication_details_expanded_toolbar;
      LinearLayout publicationDetailsExpandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsExpandedToolbar == null) {
        break missingId;
      }

      id = R.id.publication_details_loading_status_view;
      LoadingStatusView publicationDetailsLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.publication_details_masthead;
      TextView publicationDetailsMasthead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsMasthead == null) {
        break missingId;
      }

      // No lookup for this field; the root itself is used. If rootView is not a CoordinatorLayout,
      // a ClassCastException is thrown here, after the nine lookups above have already succeeded.
      CoordinatorLayout publicationDetailsRoot = (CoordinatorLayout) rootView;

      id = R.id.publication_details_tab_layout;
      TabLayout publicationDetailsTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsTabLayout == null) {
        break missingId;
      }

      id = R.id.publication_details_toolbar;
      Toolbar publicationDetailsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.publication_details_toolbar_calendar;
      ImageButton publicationDetailsToolbarCalendar = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsToolbarCalendar == null) {
        break missingId;
      }

      id = R.id.publication_details_toolbar_listen;
      ImageButton publicationDetailsToolbarListen = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsToolbarListen == null) {
        break missingId;
      }

      id = R.id.publication_details_toolbar_more;
      ImageButton publicationDetailsToolbarMore = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsToolbarMore == null) {
        break missingId;
      }

      id = R.id.publication_details_viewpager;
      ViewPager publicationDetailsViewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (publicationDetailsViewpager == null) {
        break missingId;
      }

      id = R.id.subscribe_to_read_button;
      MaterialButton subscribeToReadButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (subscribeToReadButton == null) {
        break missingId;
      }

      id = R.id.subscribe_to_read_button_container;
      FrameLayout subscribeToReadButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeToReadButtonContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_extender;
      View toolbarExtender = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExtender == null) {
        break missingId;
      }

      // rootView is passed twice, as the binding's root and as publicationDetailsRoot, so both
      // fields hold one object.
      return new FragmentPublicationDetailsBinding((CoordinatorLayout) rootView,
          errorNoInternetConnection, followButton, hotSpot, hotspotBanner, publicationDetailsAppbar,
          publicationDetailsCollapsingToolbarLayout, publicationDetailsExpandedToolbar,
          publicationDetailsLoadingStatusView, publicationDetailsMasthead, publicationDetailsRoot,
          publicationDetailsTabLayout, publicationDetailsToolbar, publicationDetailsToolbarCalendar,
          publicationDetailsToolbarListen, publicationDetailsToolbarMore,
          publicationDetailsViewpager, subscribeToReadButton, subscribeToReadButtonContainer,
          toolbarExtender);
    }
    // Reached only through a break. getResourceName turns the failing integer ID into its full
    // resource name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_publications layout to typed, non-null fields. The inflate
 * overloads inflate that layout and hand its root to bind, which can also be called directly on a
 * root inflated elsewhere. bind checks ten child IDs in order, stops at the first that is missing
 * and throws a NullPointerException naming it. Otherwise it builds the binding through the private
 * constructor, after which the instance only hands out these final view references and the root
 * CoordinatorLayout.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.PublicationsToolbar;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.SwipeRefreshLayoutEx;

public final class FragmentPublicationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bannerHolder;

  @NonNull
  public final FrameLayout bannerHolderBottom;

  @NonNull
  public final PublicationsFilterView filterView;

  @NonNull
  public final HotSpotFloatingButton hotSpot;

  @NonNull
  public final FrameLayout publicationsContainer;

  /**
   * Found by ID among the root's descendants, unlike publicationsMainContainer, which is the root
   * itself.
   */
  @NonNull
  public final CoordinatorLayout publicationsContainerCoordinatorLayout;

  @NonNull
  public final LoadingStatusView publicationsLoadingStatusView;

  /**
   * Set from the root view rather than a lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout publicationsMainContainer;

  @NonNull
  public final RecyclerView publicationsSections;

  @NonNull
  public final SwipeRefreshLayoutEx publicationsSwipeContainer;

  @NonNull
  public final PublicationsToolbar publicationsToolbar;

  /**
   * Private; reached only from bind once every lookup has returned a view.
   */
  private FragmentPublicationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bannerHolder, @NonNull FrameLayout bannerHolderBottom,
      @NonNull PublicationsFilterView filterView, @NonNull HotSpotFloatingButton hotSpot,
      @NonNull FrameLayout publicationsContainer,
      @NonNull CoordinatorLayout publicationsContainerCoordinatorLayout,
      @NonNull LoadingStatusView publicationsLoadingStatusView,
      @NonNull CoordinatorLayout publicationsMainContainer,
      @NonNull RecyclerView publicationsSections,
      @NonNull SwipeRefreshLayoutEx publicationsSwipeContainer,
      @NonNull PublicationsToolbar publicationsToolbar) {
    this.rootView = rootView;
    this.bannerHolder = bannerHolder;
    this.bannerHolderBottom = bannerHolderBottom;
    this.filterView = filterView;
    this.hotSpot = hotSpot;
    this.publicationsContainer = publicationsContainer;
    this.publicationsContainerCoordinatorLayout = publicationsContainerCoordinatorLayout;
    this.publicationsLoadingStatusView = publicationsLoadingStatusView;
    this.publicationsMainContainer = publicationsMainContainer;
    this.publicationsSections = publicationsSections;
    this.publicationsSwipeContainer = publicationsSwipeContainer;
    this.publicationsToolbar = publicationsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicationsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicationsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself. With true it would
    // return parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_publications, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicationsBinding bind(@NonNull View rootView) {
    // Keeps the ID last tried so that, after a break, the error message names the missing view.
    int id;
    // Each break leaves this block for the throw below, so only the first missing ID in this order
    // is reported and later views are not looked up.
    missingId: {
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

      id = R.id.filter_view;
      PublicationsFilterView filterView = (PublicationsFilterView) ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.hotSpot;
      HotSpotFloatingButton hotSpot = (HotSpotFloatingButton) ViewBindings.findChildViewById(rootView, id);
      if (hotSpot == null) {
        break missingId;
      }

      id = R.id.publications_container;
      FrameLayout publicationsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicationsContainer == null) {
        break missingId;
      }

      id = R.id.publications_container_coordinator_layout;
      CoordinatorLayout publicationsContainerCoordinatorLayout =
          (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicationsContainerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.publications_loading_status_view;
      LoadingStatusView publicationsLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (publicationsLoadingStatusView == null) {
        break missingId;
      }

      // The root serves as this field too. A root that is not a CoordinatorLayout fails here with
      // ClassCastException once the seven lookups above have passed.
      CoordinatorLayout publicationsMainContainer = (CoordinatorLayout) rootView;

      id = R.id.publications_sections;
      RecyclerView publicationsSections = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (publicationsSections == null) {
        break missingId;
      }

      id = R.id.publications_swipe_container;
      SwipeRefreshLayoutEx publicationsSwipeContainer = (SwipeRefreshLayoutEx) ViewBindings.findChildViewById(rootView, id);
      if (publicationsSwipeContainer == null) {
        break missingId;
      }

      id = R.id.publications_toolbar;
      PublicationsToolbar publicationsToolbar = (PublicationsToolbar) ViewBindings.findChildViewById(rootView, id);
      if (publicationsToolbar == null) {
        break missingId;
      }

      return new FragmentPublicationsBinding((CoordinatorLayout) rootView, bannerHolder,
          bannerHolderBottom, filterView, hotSpot, publicationsContainer,
          publicationsContainerCoordinatorLayout, publicationsLoadingStatusView,
          publicationsMainContainer, publicationsSections, publicationsSwipeContainer,
          publicationsToolbar);
    }
    // Reached only after a break; getResourceName gives the readable name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

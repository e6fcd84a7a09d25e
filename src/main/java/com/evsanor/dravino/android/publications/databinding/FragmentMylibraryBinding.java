/*
 * Binds the fragment_mylibrary layout, a CoordinatorLayout root, and splits its views into two
 * groups. Four views are required: actionsToolbar, appbar, collapsingToolbar and downloadsView.
 * bind checks them first and throws if any is missing. The other eleven are looked up without
 * checks, so their fields stay null when the inflated tree lacks them, and callers must test each
 * one before use. inflate creates the tree from the layout resource and passes it to bind, which
 * also works on a tree inflated elsewhere.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.mylibrary.DownloadedFilterPanelView;
import com.evsanor.dravino.android.mylibrary.DownloadedView;
import com.evsanor.dravino.android.mylibrary.ToolbarActionsView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.search.SearchView;

public final class FragmentMylibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ToolbarActionsView actionsToolbar;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DownloadedView downloadsView;

  /**
   * First of the optional fields. From here to viewStubNativeSmartFlow, each one is null when bind
   * found no view with its id.
   */
  @Nullable
  public final DownloadedFilterPanelView filterPanel;

  @Nullable
  public final ConstraintLayout filterPanelContainer;

  @Nullable
  public final FrameLayout filterPanelFullscreenContainer;

  @Nullable
  public final ImageView filterPanelMenu;

  @Nullable
  public final SearchView filterPanelSearch;

  @Nullable
  public final ImageView ivClose;

  @Nullable
  public final Toolbar mainToolbar;

  @Nullable
  public final ImageView menu;

  @Nullable
  public final ImageView search;

  @Nullable
  public final TextView tvAllDownloaded;

  /**
   * Refers to the ViewStub itself, if present. Once the stub is inflated it is removed from the
   * hierarchy, so this reference then no longer points to a view in the tree.
   */
  @Nullable
  public final ViewStub viewStubNativeSmartFlow;

  /**
   * Takes the root and the fifteen found views in field order. Only the root and the first four
   * views are guaranteed non-null.
   */
  private FragmentMylibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarActionsView actionsToolbar, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull DownloadedView downloadsView,
      @Nullable DownloadedFilterPanelView filterPanel,
      @Nullable ConstraintLayout filterPanelContainer,
      @Nullable FrameLayout filterPanelFullscreenContainer,
      @Nullable ImageView filterPanelMenu, @Nullable SearchView filterPanelSearch,
      @Nullable ImageView ivClose, @Nullable Toolbar mainToolbar, @Nullable ImageView menu,
      @Nullable ImageView search, @Nullable TextView tvAllDownloaded,
      @Nullable ViewStub viewStubNativeSmartFlow) {
    this.rootView = rootView;
    this.actionsToolbar = actionsToolbar;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.downloadsView = downloadsView;
    this.filterPanel = filterPanel;
    this.filterPanelContainer = filterPanelContainer;
    this.filterPanelFullscreenContainer = filterPanelFullscreenContainer;
    this.filterPanelMenu = filterPanelMenu;
    this.filterPanelSearch = filterPanelSearch;
    this.ivClose = ivClose;
    this.mainToolbar = mainToolbar;
    this.menu = menu;
    this.search = search;
    this.tvAllDownloaded = tvAllDownloaded;
    this.viewStubNativeSmartFlow = viewStubNativeSmartFlow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMylibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMylibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies layout parameters here. addView on the next
    // line requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_mylibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMylibraryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below;
    // the remaining views are optional and may be null.
    int id;
    // The required checks come first, so when the error path runs, id still holds a required id.
    // For instance, with appbar missing, id is R.id.appbar and the optional lookups never run.
    missingId: {
      id = R.id.actions_toolbar;
      ToolbarActionsView actionsToolbar = (ToolbarActionsView) ViewBindings.findChildViewById(rootView, id);
      if (actionsToolbar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.downloads_view;
      DownloadedView downloadsView = (DownloadedView) ViewBindings.findChildViewById(rootView, id);
      if (downloadsView == null) {
        break missingId;
      }

      // No null checks from here on: a missing optional view yields null without breaking out. id
      // is still reassigned for each lookup but is not read after these lines, since the error
      // path can no longer be reached once the required views are found.
      id = R.id.filter_panel;
      DownloadedFilterPanelView filterPanel = (DownloadedFilterPanelView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.filter_panel_container;
      ConstraintLayout filterPanelContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.filter_panel_fullscreen_container;
      FrameLayout filterPanelFullscreenContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.filter_panel_menu;
      ImageView filterPanelMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.filterPanelSearch;
      SearchView filterPanelSearch = (SearchView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.main_toolbar;
      Toolbar mainToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);

      id = R.id.menu;
      ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.search;
      ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_all_downloaded;
      TextView tvAllDownloaded = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewStubNativeSmartFlow;
      ViewStub viewStubNativeSmartFlow = (ViewStub) ViewBindings.findChildViewById(rootView, id);

      // Every path that reaches this return has all four required views non-null. The optional
      // views are passed through as found, null or not.
      return new FragmentMylibraryBinding((CoordinatorLayout) rootView, actionsToolbar, appbar,
          collapsingToolbar, downloadsView, filterPanel, filterPanelContainer,
          filterPanelFullscreenContainer, filterPanelMenu, filterPanelSearch, ivClose, mainToolbar,
          menu, search, tvAllDownloaded, viewStubNativeSmartFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

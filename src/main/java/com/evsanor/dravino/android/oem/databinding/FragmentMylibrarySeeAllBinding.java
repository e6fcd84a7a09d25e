/*
 * Binds the see-all library screen layout: inflate turns fragment_mylibrary_see_all into a view
 * tree, and bind resolves its toolbar views and the downloads view by id, failing on the first one
 * that is absent. The root itself is also published as a public field, so the same
 * CoordinatorLayout is reachable through both getRoot and rootView.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.oem.publications.view.DownloadedExpandedView;
import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;

public final class FragmentMylibrarySeeAllBinding implements ViewBinding {
  /**
   * Backs getRoot; it holds the same object as the public rootView field, because bind passes the
   * root view for both constructor arguments.
   */
  @NonNull
  private final CoordinatorLayout rootViewRoot;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final DownloadedExpandedView downloadsView;

  @NonNull
  public final LinearLayout expandedToolbar;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ImageView menu;

  /**
   * Not found by id lookup; bind assigns the root view itself here, so this field and getRoot
   * return the identical object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ToolbarActionsView toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null.
   */
  private FragmentMylibrarySeeAllBinding(@NonNull CoordinatorLayout rootViewRoot,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull DownloadedExpandedView downloadsView, @NonNull LinearLayout expandedToolbar,
      @NonNull Toolbar mainToolbar, @NonNull ImageView menu, @NonNull CoordinatorLayout rootView,
      @NonNull ToolbarActionsView toolbar, @NonNull TextView toolbarTitle) {
    this.rootViewRoot = rootViewRoot;
    this.appbar = appbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.downloadsView = downloadsView;
    this.expandedToolbar = expandedToolbar;
    this.mainToolbar = mainToolbar;
    this.menu = menu;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootViewRoot;
  }

  @NonNull
  public static FragmentMylibrarySeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMylibrarySeeAllBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind receives the inflated root; a non-null parent
    // still shapes its layout parameters, and attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_mylibrary_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts each found view to its field's declared type; the first id in the listed order that has
   * no view ends the lookups and is named in the thrown exception.
   */
  @NonNull
  public static FragmentMylibrarySeeAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.downloads_view;
      DownloadedExpandedView downloadsView = (DownloadedExpandedView) ViewBindings.findChildViewById(rootView, id);
      if (downloadsView == null) {
        break missingId;
      }

      id = R.id.expanded_toolbar;
      LinearLayout expandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandedToolbar == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The root is cast here, before the last two lookups, so a root that is not a
      // CoordinatorLayout throws ClassCastException even when toolbar or toolbar_title is also
      // missing.
      CoordinatorLayout rootView1 = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      ToolbarActionsView toolbar = (ToolbarActionsView) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root view appears twice: once cast for the private field behind getRoot, and once as
      // rootView1 for the public field.
      return new FragmentMylibrarySeeAllBinding((CoordinatorLayout) rootView, appbar,
          collapsingToolbarLayout, downloadsView, expandedToolbar, mainToolbar, menu, rootView1,
          toolbar, toolbarTitle);
    }
    // id still holds the last id tried, for example R.id.menu if menu was the missing view, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

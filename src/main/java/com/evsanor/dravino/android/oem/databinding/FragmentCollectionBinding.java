/*
 * Binds a collection-screen layout: a toolbar with back, logo and menu images and a title, a
 * recycler view for the list, and a loading-status view. The inflate overloads inflate the layout,
 * optionally add it to a parent, and hand the root to bind, which resolves every child by id in a
 * fixed order. Every child here is required, so the first one missing stops binding with an
 * exception that names its id. The root frame is exposed twice, as the private root returned by
 * getRoot and as the public root field.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class FragmentCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView collectionBack;

  @NonNull
  public final LoadingStatusView collectionLoadingStatusView;

  @NonNull
  public final ImageView collectionLogo;

  @NonNull
  public final ImageView collectionMenu;

  @NonNull
  public final RecyclerView collectionRecyclerView;

  @NonNull
  public final Toolbar collectionToolbar;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentCollectionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView collectionBack,
      @NonNull LoadingStatusView collectionLoadingStatusView, @NonNull ImageView collectionLogo,
      @NonNull ImageView collectionMenu, @NonNull RecyclerView collectionRecyclerView,
      @NonNull Toolbar collectionToolbar, @NonNull FrameLayout root,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.collectionBack = collectionBack;
    this.collectionLoadingStatusView = collectionLoadingStatusView;
    this.collectionLogo = collectionLogo;
    this.collectionMenu = collectionMenu;
    this.collectionRecyclerView = collectionRecyclerView;
    this.collectionToolbar = collectionToolbar;
    this.root = root;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the returned root has no container layout params until it
   * is added to one.
   */
  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Adding the view is done by hand below, so the parent is
    // used only for layout params unless attachToParent is true, and then it must be non-null.
    View root = inflater.inflate(R.layout.fragment_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the lookup in progress. A break from any null check leaves it set to
    // the missing view's id. For example, if the recycler view is absent, the first four lookups
    // pass, the fifth breaks, and the toolbar and title lookups never run.
    missingId: {
      id = R.id.collection_back;
      ImageView collectionBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collectionBack == null) {
        break missingId;
      }

      id = R.id.collection_loading_status_view;
      // The cast to LoadingStatusView requires the view with this id to be that type. A view of
      // another type throws ClassCastException instead of reaching the null check.
      LoadingStatusView collectionLoadingStatusView =
          (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (collectionLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.collection_logo;
      ImageView collectionLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collectionLogo == null) {
        break missingId;
      }

      id = R.id.collection_menu;
      ImageView collectionMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collectionMenu == null) {
        break missingId;
      }

      id = R.id.collection_recycler_view;
      RecyclerView collectionRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (collectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.collection_toolbar;
      Toolbar collectionToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (collectionToolbar == null) {
        break missingId;
      }

      // This is not a lookup, so it cannot break the block. The cast fails with ClassCastException
      // if the root is not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The same root object fills both the rootView and root parameters.
      return new FragmentCollectionBinding((FrameLayout) rootView, collectionBack,
          collectionLoadingStatusView, collectionLogo, collectionMenu, collectionRecyclerView,
          collectionToolbar, root, toolbarTitle);
    }
    // Runs only after a break. getResourceName turns the stored id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

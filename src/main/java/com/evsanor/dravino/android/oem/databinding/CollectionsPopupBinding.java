/*
 * Binds the collections popup layout: a LinearLayout root with a RecyclerView list, a
 * LoadingStatusView, close and logo images, a title TextView and a Toolbar. Both inflate methods
 * end in bind, which looks up the six children in turn and throws on the first missing one, naming
 * its resource id. The root is exposed twice, through getRoot and through the public root field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class CollectionsPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collectionsList;

  @NonNull
  public final LoadingStatusView collectionsLoadingStatusView;

  @NonNull
  public final ImageView oemCollectionsClose;

  @NonNull
  public final ImageView oemCollectionsLogo;

  @NonNull
  public final TextView oemCollectionsTitle;

  @NonNull
  public final Toolbar oemCollectionsToolbar;

  /**
   * This is the same object as rootView, not a separate child, and bind does no lookup for it.
   */
  @NonNull
  public final LinearLayout root;

  private CollectionsPopupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collectionsList,
      @NonNull LoadingStatusView collectionsLoadingStatusView,
      @NonNull ImageView oemCollectionsClose, @NonNull ImageView oemCollectionsLogo,
      @NonNull TextView oemCollectionsTitle, @NonNull Toolbar oemCollectionsToolbar,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.collectionsList = collectionsList;
    this.collectionsLoadingStatusView = collectionsLoadingStatusView;
    this.oemCollectionsClose = oemCollectionsClose;
    this.oemCollectionsLogo = oemCollectionsLogo;
    this.oemCollectionsTitle = oemCollectionsTitle;
    this.oemCollectionsToolbar = oemCollectionsToolbar;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so no container layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the addView call below, so the view is added once. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.collections_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionsPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id the error names when several are missing. For example,
      // with the logo and the title both absent, it reports the logo.
      id = R.id.collections_list;
      RecyclerView collectionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (collectionsList == null) {
        break missingId;
      }

      id = R.id.collections_loading_status_view;
      LoadingStatusView collectionsLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (collectionsLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.oem_collections_close;
      ImageView oemCollectionsClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oemCollectionsClose == null) {
        break missingId;
      }

      id = R.id.oem_collections_logo;
      ImageView oemCollectionsLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oemCollectionsLogo == null) {
        break missingId;
      }

      id = R.id.oem_collections_title;
      TextView oemCollectionsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oemCollectionsTitle == null) {
        break missingId;
      }

      id = R.id.oem_collections_toolbar;
      Toolbar oemCollectionsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (oemCollectionsToolbar == null) {
        break missingId;
      }

      // root is taken from the root view instead of looked up, so it can never trigger the
      // missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      // The first argument and root refer to the same LinearLayout. A root of another class fails
      // here with ClassCastException, after all six lookups have succeeded.
      return new CollectionsPopupBinding((LinearLayout) rootView, collectionsList,
          collectionsLoadingStatusView, oemCollectionsClose, oemCollectionsLogo, oemCollectionsTitle,
          oemCollectionsToolbar, root);
    }
    // The numeric id becomes its full resource name, for example one ending in
    // id/oem_collections_title, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

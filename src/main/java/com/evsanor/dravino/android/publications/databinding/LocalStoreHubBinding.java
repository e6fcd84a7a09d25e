/*
 * Wraps the local_store_hub layout, a CoordinatorLayout holding a FragmentContainerView named
 * container and a LoadingStatusView. Both inflate overloads go through bind, which finds container
 * and then the loading view by id. It builds the holder only if both exist and throws with the
 * missing resource name otherwise, so a built holder always has both children.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class LocalStoreHubBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final LoadingStatusView hubLoadingStatusView;

  private LocalStoreHubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView container, @NonNull LoadingStatusView hubLoadingStatusView) {
    this.rootView = rootView;
    this.container = container;
    this.hubLoadingStatusView = hubLoadingStatusView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoreHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreHubBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that the inflater returns the layout root rather than
    // parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.local_store_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreHubBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // If container is missing, the loading view is never searched and the message names
    // R.id.container.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hub_loading_status_view;
      LoadingStatusView hubLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (hubLoadingStatusView == null) {
        break missingId;
      }

      // The cast requires rootView to be a CoordinatorLayout.
      return new LocalStoreHubBinding((CoordinatorLayout) rootView, container,
          hubLoadingStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

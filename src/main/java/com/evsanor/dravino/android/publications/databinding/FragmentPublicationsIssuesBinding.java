/*
 * Binds the views of the fragment_publications_issues layout to typed, non-null fields. Both
 * inflate overloads inflate that layout and pass its root to bind, which looks up six child IDs in
 * order and throws a NullPointerException naming the first one it cannot find. When all are
 * present, the private constructor stores them, and getRoot returns the root CoordinatorLayout.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class FragmentPublicationsIssuesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PublicationsFilterView filterView;

  @NonNull
  public final RecyclerView publicationsIssuesList;

  @NonNull
  public final LoadingStatusView publicationsListLoadingStatusView;

  /**
   * Unlike the other bindings, this CoordinatorLayout is fetched through findChildViewById rather than cast
   * from rootView, so a null result makes bind throw.
   */
  @NonNull
  public final CoordinatorLayout publicationsListRoot;

  @NonNull
  public final PublicationsListToolbar publicationsListToolbar;

  @NonNull
  public final PublicationsListView publicationsListView;

  /**
   * Private; bind calls it only after all six lookups have returned views.
   */
  private FragmentPublicationsIssuesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PublicationsFilterView filterView,
      @NonNull RecyclerView publicationsIssuesList,
      @NonNull LoadingStatusView publicationsListLoadingStatusView,
      @NonNull CoordinatorLayout publicationsListRoot,
      @NonNull PublicationsListToolbar publicationsListToolbar,
      @NonNull PublicationsListView publicationsListView) {
    this.rootView = rootView;
    this.filterView = filterView;
    this.publicationsIssuesList = publicationsIssuesList;
    this.publicationsListLoadingStatusView = publicationsListLoadingStatusView;
    this.publicationsListRoot = publicationsListRoot;
    this.publicationsListToolbar = publicationsListToolbar;
    this.publicationsListView = publicationsListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicationsIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root receives no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicationsIssuesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned and passed to bind.
    // Attaching happens next, only when requested.
    View root = inflater.inflate(R.layout.fragment_publications_issues, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicationsIssuesBinding bind(@NonNull View rootView) {
    // Last ID attempted; it is read after the block to name the missing view.
    int id;
    // A break exits to the throw below and skips the remaining lookups, so the first missing ID in
    // this order is the one reported.
    missingId: {
      id = R.id.filter_view;
      PublicationsFilterView filterView = (PublicationsFilterView) ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.publications_issues_list;
      RecyclerView publicationsIssuesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (publicationsIssuesList == null) {
        break missingId;
      }

      id = R.id.publications_list_loading_status_view;
      LoadingStatusView publicationsListLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (publicationsListLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.publications_list_root;
      // Like every lookup here, this searches beneath rootView, not rootView itself.
      CoordinatorLayout publicationsListRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicationsListRoot == null) {
        break missingId;
      }

      id = R.id.publications_list_toolbar;
      PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) ViewBindings.findChildViewById(rootView, id);
      if (publicationsListToolbar == null) {
        break missingId;
      }

      id = R.id.publications_list_view;
      PublicationsListView publicationsListView = (PublicationsListView) ViewBindings.findChildViewById(rootView, id);
      if (publicationsListView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a CoordinatorLayout throws
      // ClassCastException after all six lookups have succeeded.
      return new FragmentPublicationsIssuesBinding((CoordinatorLayout) rootView, filterView,
          publicationsIssuesList, publicationsListLoadingStatusView, publicationsListRoot,
          publicationsListToolbar, publicationsListView);
    }
    // Reached only by a break; getResourceName converts the failing ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

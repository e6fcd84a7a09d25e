/*
 * Binds the home feed layout: a CoordinatorLayout root holding two included sub-layouts, plus the
 * tint parent and empty-data text view ids also used by the default fragment layout. bind looks
 * children up in a fixed order and wraps each included root in its own binding class through that
 * class's bind method. It stops at the first id that cannot be found. Because the nested binds run
 * their own checks, a missing list inside the included pull-to-refresh layout is reported from
 * ArticleFlowPullableRecyclerViewBinding, not from this class. All fields are final and set once
 * in the private constructor.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.flow.R;

public final class ArticleFlowHomeFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included pull-to-refresh layout; its fields reach the list and swipe
   * container.
   */
  @NonNull
  public final ArticleFlowPullableRecyclerViewBinding articleFlowPullableRecyclerView;

  @NonNull
  public final ArticleFlowToolbarBinding articleFlowToolbar;

  /**
   * Same object as rootView and the value returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RelativeLayout searchTintParent;

  @NonNull
  public final TextView tvEmptyDataPlaceholder;

  private ArticleFlowHomeFeedFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ArticleFlowPullableRecyclerViewBinding articleFlowPullableRecyclerView,
      @NonNull ArticleFlowToolbarBinding articleFlowToolbar, @NonNull CoordinatorLayout root,
      @NonNull RelativeLayout searchTintParent, @NonNull TextView tvEmptyDataPlaceholder) {
    this.rootView = rootView;
    this.articleFlowPullableRecyclerView = articleFlowPullableRecyclerView;
    this.articleFlowToolbar = articleFlowToolbar;
    this.root = root;
    this.searchTintParent = searchTintParent;
    this.tvEmptyDataPlaceholder = tvEmptyDataPlaceholder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowHomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowHomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.article_flow_home_feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowHomeFeedFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.article_flow_pullable_recycler_view;
      // The included layout is found as a plain View first so its root can be handed to the nested
      // binding's bind.
      View articleFlowPullableRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleFlowPullableRecyclerView == null) {
        break missingId;
      }
      // This nested bind casts the view to SwipeRefreshLayoutEx and requires its list child; if
      // that fails, the exception comes from that class with that class's id.
      ArticleFlowPullableRecyclerViewBinding binding_articleFlowPullableRecyclerView = ArticleFlowPullableRecyclerViewBinding.bind(articleFlowPullableRecyclerView);

      id = R.id.article_flow_toolbar;
      View articleFlowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (articleFlowToolbar == null) {
        break missingId;
      }
      ArticleFlowToolbarBinding binding_articleFlowToolbar = ArticleFlowToolbarBinding.bind(articleFlowToolbar);

      // The cast comes after both includes are bound, so a root of the wrong type is only detected
      // once those lookups have passed.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.search_tint_parent;
      RelativeLayout searchTintParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchTintParent == null) {
        break missingId;
      }

      id = R.id.tv_empty_data_placeholder;
      TextView tvEmptyDataPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDataPlaceholder == null) {
        break missingId;
      }

      return new ArticleFlowHomeFeedFragmentBinding((CoordinatorLayout) rootView,
          binding_articleFlowPullableRecyclerView, binding_articleFlowToolbar, root,
          searchTintParent, tvEmptyDataPlaceholder);
    }
    // id still holds the last value assigned before the break; for example, if the toolbar include
    // is absent, the message names article_flow_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the article_flow_bookmarks_fragment layout, whose root is a
 * CoordinatorLayout, to typed fields. inflate creates the layout and hands its root to bind. bind
 * finds three child views by id, reuses the root itself as the public root field, and throws
 * naming the first id it cannot find. A binding is returned only when every lookup succeeds.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.flow.R;

public final class ArticleFlowBookmarksFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout flPlaceholderContainer;

  /**
   * Holds the same object as rootView, exposing the layout root under a public field as well as
   * through getRoot.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout searchTintParent;

  @NonNull
  public final TextView tvEmptyDataPlaceholder;

  private ArticleFlowBookmarksFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout flPlaceholderContainer, @NonNull CoordinatorLayout root,
      @NonNull FrameLayout searchTintParent, @NonNull TextView tvEmptyDataPlaceholder) {
    this.rootView = rootView;
    this.flPlaceholderContainer = flPlaceholderContainer;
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
  public static ArticleFlowBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back, and it is attached by addView
    // below only on request. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.article_flow_bookmarks_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowBookmarksFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break from this block leaves it holding the missing
    // view's id. Lookups stop at the first null.
    missingId: {
      id = R.id.flPlaceholderContainer;
      FrameLayout flPlaceholderContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flPlaceholderContainer == null) {
        break missingId;
      }

      // The root is not searched for by id but taken from rootView by cast, which throws
      // ClassCastException if the layout root has another type.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.search_tint_parent;
      FrameLayout searchTintParent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchTintParent == null) {
        break missingId;
      }

      id = R.id.tv_empty_data_placeholder;
      TextView tvEmptyDataPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDataPlaceholder == null) {
        break missingId;
      }

      return new ArticleFlowBookmarksFragmentBinding((CoordinatorLayout) rootView,
          flPlaceholderContainer, root, searchTintParent, tvEmptyDataPlaceholder);
    }
    // Turns the stored id into its resource name so the exception identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

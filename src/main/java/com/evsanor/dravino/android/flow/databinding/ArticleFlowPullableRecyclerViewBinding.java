/*
 * Binds a pull-to-refresh layout whose root is a SwipeRefreshLayoutEx with one required
 * RecyclerViewEx child. bind checks for the list by id and then reuses the root itself as
 * swipeContainer, so getRoot and swipeContainer return the same object.
 * ArticleFlowHomeFeedFragmentBinding calls this bind on its included view of this layout.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.flow.R;
import com.evsanor.dravino.android.view.RecyclerViewEx;
import com.evsanor.dravino.android.view.SwipeRefreshLayoutEx;

public final class ArticleFlowPullableRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayoutEx rootView;

  @NonNull
  public final RecyclerViewEx list;

  /**
   * Same object as rootView, exposed under a named field alongside list.
   */
  @NonNull
  public final SwipeRefreshLayoutEx swipeContainer;

  private ArticleFlowPullableRecyclerViewBinding(@NonNull SwipeRefreshLayoutEx rootView,
      @NonNull RecyclerViewEx list, @NonNull SwipeRefreshLayoutEx swipeContainer) {
    this.rootView = rootView;
    this.list = list;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowPullableRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowPullableRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.article_flow_pullable_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowPullableRecyclerViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.list;
      // list is the only child looked up, so a missing list is the only case that reaches the
      // error path below.
      RecyclerViewEx list = (RecyclerViewEx) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the list lookup has already
      // succeeded.
      SwipeRefreshLayoutEx swipeContainer = (SwipeRefreshLayoutEx) rootView;

      return new ArticleFlowPullableRecyclerViewBinding((SwipeRefreshLayoutEx) rootView, list, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

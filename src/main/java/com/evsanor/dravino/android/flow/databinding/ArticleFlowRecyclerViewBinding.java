/*
 * Binds a layout whose root is itself the RecyclerViewEx, with no child lookups. bind only checks
 * for null and casts, so list and getRoot return the same object and no missing-id error can
 * arise.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.flow.R;
import com.evsanor.dravino.android.view.RecyclerViewEx;

public final class ArticleFlowRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewEx rootView;

  @NonNull
  public final RecyclerViewEx list;

  private ArticleFlowRecyclerViewBinding(@NonNull RecyclerViewEx rootView,
      @NonNull RecyclerViewEx list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.article_flow_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowRecyclerViewBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException naming the parameter, since the NonNull annotation does not
    // stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerViewEx fails here with ClassCastException.
    RecyclerViewEx list = (RecyclerViewEx) rootView;

    return new ArticleFlowRecyclerViewBinding((RecyclerViewEx) rootView, list);
  }
}

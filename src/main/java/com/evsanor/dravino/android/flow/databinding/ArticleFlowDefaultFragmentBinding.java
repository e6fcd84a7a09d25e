/*
 * Wraps an inflated CoordinatorLayout and exposes its two required child views as typed fields.
 * Both inflate methods build the view tree from the layout resource and pass it to bind. bind
 * looks up each child by id and throws if one is absent, so a returned instance holds non-null
 * views. The root field and getRoot return the same CoordinatorLayout object.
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

public final class ArticleFlowDefaultFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RelativeLayout searchTintParent;

  @NonNull
  public final TextView tvEmptyDataPlaceholder;

  private ArticleFlowDefaultFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout root, @NonNull RelativeLayout searchTintParent,
      @NonNull TextView tvEmptyDataPlaceholder) {
    this.rootView = rootView;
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
  public static ArticleFlowDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view tree is left detached and inflated without a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand uses the parent only for layout params; passing
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.article_flow_default_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowDefaultFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    CoordinatorLayout root = (CoordinatorLayout) rootView;

    int id;
    missingId: {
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

      return new ArticleFlowDefaultFragmentBinding((CoordinatorLayout) rootView, root, searchTintParent, tvEmptyDataPlaceholder);
    }
    // Resolves the id of the first failed lookup to its resource name; for example, if the search
    // tint parent is absent, the tv_empty_data_placeholder lookup never runs and that first id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the text view fragment layout: a CoordinatorLayout root with an included bottom view, a
 * loading frame, the tint parent and the empty-data text view. Both inflate methods route through
 * bind. bind looks children up in a fixed order, wraps the bottom view in
 * BottomBarToolsAndPreviewBinding, and throws with the resource name of the first id not found.
 * The root and rootView fields hold the same CoordinatorLayout.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.flow.R;

public final class ArticleFlowTextViewFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding built from the view found under the bottom id.
   */
  @NonNull
  public final BottomBarToolsAndPreviewBinding bottom;

  @NonNull
  public final FrameLayout flLoading;

  /**
   * Same object as rootView, because bind passes the cast root view for both.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RelativeLayout searchTintParent;

  @NonNull
  public final TextView tvEmptyDataPlaceholder;

  private ArticleFlowTextViewFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomBarToolsAndPreviewBinding bottom, @NonNull FrameLayout flLoading,
      @NonNull CoordinatorLayout root, @NonNull RelativeLayout searchTintParent,
      @NonNull TextView tvEmptyDataPlaceholder) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.flLoading = flLoading;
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
  public static ArticleFlowTextViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowTextViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.article_flow_text_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowTextViewFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom;
      // Kept as a plain View because it is handed to the nested binding rather than stored itself.
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates from here and does not reach the
      // missing-id message below.
      BottomBarToolsAndPreviewBinding binding_bottom = BottomBarToolsAndPreviewBinding.bind(bottom);

      id = R.id.flLoading;
      FrameLayout flLoading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      // The cast runs only after bottom and flLoading are found, so a wrong root type surfaces as
      // ClassCastException at this point.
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

      return new ArticleFlowTextViewFragmentBinding((CoordinatorLayout) rootView, binding_bottom,
          flLoading, root, searchTintParent, tvEmptyDataPlaceholder);
    }
    // id holds the value set just before the failed lookup; for example, if bottom is found but
    // flLoading is not, id is R.id.flLoading and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

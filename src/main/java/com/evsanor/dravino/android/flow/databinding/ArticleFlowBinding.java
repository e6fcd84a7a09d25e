/*
 * Binds the views of the article_flow layout, whose root is a CoordinatorLayout, to typed fields.
 * inflate builds the layout and passes its root to bind. bind looks up seven child views by id and
 * either returns a binding holding all of them or throws naming the first id it could not find.
 * Fields are final and set once in the private constructor, so no binding ever holds a partial set
 * of views.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.flow.R;

public final class ArticleFlowBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final FragmentContainerView childFragmentContainer;

  @NonNull
  public final LinearLayout popup;

  @NonNull
  public final View progressBar;

  @NonNull
  public final View tint;

  @NonNull
  public final FragmentContainerView webview;

  private ArticleFlowBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnNo,
      @NonNull MaterialButton btnYes, @NonNull FragmentContainerView childFragmentContainer,
      @NonNull LinearLayout popup, @NonNull View progressBar, @NonNull View tint,
      @NonNull FragmentContainerView webview) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.childFragmentContainer = childFragmentContainer;
    this.popup = popup;
    this.progressBar = progressBar;
    this.tint = tint;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent,
    // and attaching is done separately below. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.article_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a null result that breaks out of this block
    // leaves id naming the missing view. The checks run in field order, and only the first missing
    // view is reported.
    missingId: {
      id = R.id.btn_no;
      MaterialButton btnNo = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      MaterialButton btnYes = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.child_fragment_container;
      FragmentContainerView childFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.popup;
      LinearLayout popup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tint;
      View tint = ViewBindings.findChildViewById(rootView, id);
      if (tint == null) {
        break missingId;
      }

      id = R.id.webview;
      FragmentContainerView webview = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast happens here, so a root that is not a CoordinatorLayout fails with
      // ClassCastException even when every child was found.
      return new ArticleFlowBinding((CoordinatorLayout) rootView, btnNo, btnYes,
          childFragmentContainer, popup, progressBar, tint, webview);
    }
    // Converts the numeric id into its full resource name, so the error message names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.flow.R;

import ji.n_2;

import w8.a_2;

/**
 * Holds the views of R.layout.article_flow. Every field is non-null once bind returns, because
 * bind throws rather than build a binding with a missing view.
 */
public final class ArticleFlowBinding implements a_2 {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps root as the layout's own root, which is what bind needs; parent
    // still supplies layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.article_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being checked, so after a break it names the first missing
    // view in check order.
    missingId: {
      id = R.ViewIds.btn_no;
      MaterialButton btnNo = (MaterialButton) n_2.k(id, rootView);
      if (btnNo == null) {
        break missingId;
      }

      id = R.ViewIds.btn_yes;
      MaterialButton btnYes = (MaterialButton) n_2.k(id, rootView);
      if (btnYes == null) {
        break missingId;
      }

      id = R.ViewIds.child_fragment_container;
      FragmentContainerView childFragmentContainer = (FragmentContainerView) n_2.k(id, rootView);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.ViewIds.popup;
      LinearLayout popup = (LinearLayout) n_2.k(id, rootView);
      if (popup == null) {
        break missingId;
      }

      id = R.ViewIds.progress_bar;
      View progressBar = n_2.k(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.tint;
      View tint = n_2.k(id, rootView);
      if (tint == null) {
        break missingId;
      }

      id = R.ViewIds.webview;
      FragmentContainerView webview = (FragmentContainerView) n_2.k(id, rootView);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout, and
      // that happens only after every lookup has succeeded.
      return new ArticleFlowBinding((CoordinatorLayout) rootView, btnNo, btnYes,
          childFragmentContainer, popup, progressBar, tint, webview);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the webview_video_view layout, whose root is a CoordinatorLayout with no children looked
 * up. bind casts the root and stores the same object in both fields, so rootView and getRoot()
 * refer to one view. inflate goes through bind like the other bindings.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.newspaperview.R;

public final class WebviewVideoViewBinding implements ViewBinding {
  /**
   * Backs getRoot; it holds the same object as the public rootView field.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  /**
   * The public handle to the root; bind passes the same reference to both fields.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  private WebviewVideoViewBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull CoordinatorLayout rootView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static WebviewVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewVideoViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewVideoViewBinding bind(@NonNull View rootView) {
    // An explicit check, since no child lookup runs here to fail on a null root; it throws with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CoordinatorLayout throws a ClassCastException here.
    CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

    return new WebviewVideoViewBinding(rootView2, rootView2);
  }
}

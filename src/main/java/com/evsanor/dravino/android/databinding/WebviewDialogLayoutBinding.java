/*
 * Binds the webview_dialog_layout layout, a RelativeLayout root holding a ProgressBar and a
 * WebView. bind treats the root itself as layoutRoot, then finds progress and webView under it.
 * The binding is built only when both are found; otherwise a NullPointerException names the
 * missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebviewDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webView;

  private WebviewDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar progress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutRoot is the root view cast, not a lookup, so it can never be missing and needs no
      // null check. layoutRoot and rootView are the same object.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.progress;

      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // progress is checked before webView, so if both are absent the message names progress.
      id = R.id.webView;

			WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

			return new WebviewDialogLayoutBinding((RelativeLayout) rootView, layoutRoot, progress,
					webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WebviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached even when parent is given, so attachToParent alone decides
    // whether it is added to parent below.
    View root = inflater.inflate(R.layout.webview_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

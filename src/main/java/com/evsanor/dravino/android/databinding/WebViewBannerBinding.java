/*
 * Binds the web_view_banner layout, whose root is itself a WebViewerLayout with no child views to
 * look up. bind casts the root and stores it twice, as rootView and as webview, so both fields
 * refer to the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.WebViewerLayout;

import androidx.viewbinding.ViewBinding;

public final class WebViewBannerBinding implements ViewBinding {
  @NonNull
  private final WebViewerLayout rootView;

  @NonNull
  public final WebViewerLayout webview;

  private WebViewBannerBinding(@NonNull WebViewerLayout rootView,
      @NonNull WebViewerLayout webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public WebViewerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBannerBinding bind(@NonNull View rootView) {
    // With no child lookups there is no labelled error path, so a null root is rejected here
    // directly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a WebViewerLayout.
    WebViewerLayout webview = (WebViewerLayout) rootView;

    return new WebViewBannerBinding((WebViewerLayout) rootView, webview);
  }

  @NonNull
  public static WebViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

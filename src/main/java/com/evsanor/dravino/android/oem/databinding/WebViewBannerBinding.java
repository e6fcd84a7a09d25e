/*
 * Binds the web_view_banner layout, which is always inflated straight into a caller-supplied
 * parent. Since that parent becomes the binding's root, getRoot returns the container rather than
 * a view created from the layout, and bind searches the whole parent for the webview id.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout;

public final class WebViewBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final KyMWebViewerLayout webview;

  private WebViewBannerBinding(@NonNull View rootView, @NonNull KyMWebViewerLayout webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException naming parent before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns parent, so the parent is
    // what gets bound below.
    inflater.inflate(R.layout.web_view_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static WebViewBannerBinding bind(@NonNull View rootView) {
    // Only one view is required, so a single lookup and null check replace the labelled block the
    // other bindings use.
    int id = R.id.webview;
    KyMWebViewerLayout webview = (KyMWebViewerLayout) ViewBindings.findChildViewById(rootView, id);
    if (webview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WebViewBannerBinding(rootView, webview);
  }
}

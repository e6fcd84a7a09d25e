/*
 * Binds the web viewer layout: a progress bar, a toolbar with title and subtitle text views, and a
 * WebViewerLayout. The inflate overloads delegate to bind, which requires all five children. Bind
 * checks them in field order and throws with the resource name of the first missing one. The root
 * must be a FrameLayout.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.WebViewerLayout;

public final class PrWebViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Typed as WebViewerLayout, so the view under this id must be that class or a subclass for
   * bind's cast to succeed.
   */
  @NonNull
  public final WebViewerLayout webview;

  private PrWebViewerBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle, @NonNull WebViewerLayout webview) {
    this.rootView = rootView;
    this.progress = progress;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrWebViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrWebViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the explicit addView attaches the root and throws
    // a NullPointerException when attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.pr_web_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrWebViewerBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with its id still in `id`.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      // The subtitle is checked before the title, so when both are missing the message names this
      // id.
      TextView toolbarSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebViewerLayout webview = (WebViewerLayout) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // All five children are non-null here, and only the root cast can still fail, with a
      // ClassCastException.
      return new PrWebViewerBinding((FrameLayout) rootView, progress, toolbar, toolbarSubtitle,
          toolbarTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the first required child whose lookup returned null, so the message names
    // that view alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Provides the authorization_piano layout: a FrameLayout root holding one WebView under
 * piano_webview. The inflate overloads create the tree, and bind looks up the WebView and throws
 * if it is absent.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class AuthorizationPianoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView pianoWebview;

  private AuthorizationPianoBinding(@NonNull FrameLayout rootView, @NonNull WebView pianoWebview) {
    this.rootView = rootView;
    this.pianoWebview = pianoWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationPianoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationPianoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.authorization_piano, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationPianoBinding bind(@NonNull View rootView) {
    // With a single required view, the check is inline instead of using a labeled block.
    int id = R.id.piano_webview;
    WebView pianoWebview = ViewBindings.findChildViewById(rootView, id);
    if (pianoWebview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new AuthorizationPianoBinding((FrameLayout) rootView, pianoWebview);
  }
}

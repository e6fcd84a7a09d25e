/*
 * Gives typed access to the article text web view layout: a FrameLayout root with two WebViews and
 * a ViewPager. Both inflate overloads lead to bind. bind requires all three children and checks
 * them in the order advertisement_bottom, advertisement_right, web_view_switcher, throwing with
 * the first one that is absent.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.dravino.android.newspaperview.R;

/**
 * Every field is set by the private constructor, which bind calls only after all three lookups
 * have succeeded.
 */
public final class ArticleTextWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView advertisementBottom;

  @NonNull
  public final WebView advertisementRight;

  @NonNull
  public final ViewPager webViewSwitcher;

  /**
   * Arguments are stored as given; bind has already checked each for null.
   */
  private ArticleTextWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView advertisementBottom, @NonNull WebView advertisementRight,
      @NonNull ViewPager webViewSwitcher) {
    this.rootView = rootView;
    this.advertisementBottom = advertisementBottom;
    this.advertisementRight = advertisementRight;
    this.webViewSwitcher = webViewSwitcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleTextWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleTextWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the FrameLayout root comes back for bind; a non-null parent
    // still supplies layout params, and must exist when attachToParent is true.
    View root = inflater.inflate(R.layout.article_text_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleTextWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A break leaves id at the failing lookup's ID. For example, if both WebViews are missing,
    // only advertisement_bottom is reported.
    missingId: {
      id = R.id.advertisement_bottom;
      WebView advertisementBottom = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (advertisementBottom == null) {
        break missingId;
      }

      id = R.id.advertisement_right;
      WebView advertisementRight = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (advertisementRight == null) {
        break missingId;
      }

      id = R.id.web_view_switcher;
      ViewPager webViewSwitcher = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (webViewSwitcher == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ArticleTextWebviewBinding((FrameLayout) rootView, advertisementBottom,
          advertisementRight, webViewSwitcher);
    }
    // Converts the failing ID to its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

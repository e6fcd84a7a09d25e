/*
 * Wraps the inflated three-column, two-article layout, whose root is a LinearLayout, and exposes
 * its two article slots as nested bindings: the first bound as a full-right big-image article, the
 * second as a no-image article. Callers either inflate through one of the two inflate overloads,
 * which both end in bind, or hand an already inflated root straight to bind. bind looks up each
 * required child by ID in a fixed order, binds it with its own binding class, and throws at the
 * first child it cannot find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleComposite3column2articlesCenterImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullRightBigImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  private ArticleComposite3column2articlesCenterImageBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedFullRightBigImageBinding article1,
      @NonNull ArticleNativeHomefeedNoImageBinding article2) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite3column2articlesCenterImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite3column2articlesCenterImageBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent but never letting the inflater attach gives the root layout params from
    // parent without adding it; attaching is left to the next step, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.article_composite_3column_2articles_center_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite3column2articlesCenterImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves this block id still holds the ID
    // that was not found; if article1 and article2 are both missing, only article1 is named.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullRightBigImageBinding binding_article1 = ArticleNativeHomefeedFullRightBigImageBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);

      return new ArticleComposite3column2articlesCenterImageBinding((LinearLayout) rootView,
          binding_article1, binding_article2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

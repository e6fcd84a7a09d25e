/*
 * Binds the article_composite_2column_2articles_1image layout: a LinearLayout root holding two
 * children, article1 and article2. bind wraps each child in a different nested binding,
 * ArticleNativeHomefeedNoImageBinding for the first and
 * ArticleNativeHomefeedCompactRightImageBinding for the second. The two slots therefore expose
 * different view sets. Lookup is sequential, and the first missing child id is reported in a
 * NullPointerException.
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

public final class ArticleComposite2column2articles1imageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each slot is typed by its own layout variant, so article1 and article2 cannot be swapped
   * without changing the layout.
   */
  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article2;

  private ArticleComposite2column2articles1imageBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedNoImageBinding article1,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article2) {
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
  public static ArticleComposite2column2articles1imageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite2column2articles1imageBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_composite_2column_2articles_1image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite2column2articles1imageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // article1 is found and its nested binding is built before article2 is looked up. If the
    // nested bind for article1 throws, article2 is never checked. If article1 exists but article2
    // does not, the message names article2.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article1 = ArticleNativeHomefeedNoImageBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article2 = ArticleNativeHomefeedCompactRightImageBinding.bind(article2);

      // Reached only when both children were found and both nested bindings were built.
      return new ArticleComposite2column2articles1imageBinding((LinearLayout) rootView,
          binding_article1, binding_article2);
    }
    // The reported id is whichever of article1 or article2 was checked last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

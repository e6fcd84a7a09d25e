/*
 * Binds the article_composite_2column_2articles layout: a LinearLayout root with two children,
 * article1 and article2. Both children are wrapped with the same nested type,
 * ArticleNativeHomefeedFullTopImageBigBinding. bind handles them one after the other and returns
 * the holder only if both are present, otherwise it throws NullPointerException naming the first
 * missing id.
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

public final class ArticleComposite2column2articlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullTopImageBigBinding article1;

  /**
   * Same binding type as article1, built from a separate child view, so each field refers to its
   * own view tree.
   */
  @NonNull
  public final ArticleNativeHomefeedFullTopImageBigBinding article2;

  private ArticleComposite2column2articlesBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedFullTopImageBigBinding article1,
      @NonNull ArticleNativeHomefeedFullTopImageBigBinding article2) {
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
  public static ArticleComposite2column2articlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite2column2articlesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_composite_2column_2articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite2column2articlesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order matters for error reporting: with both children absent, the exception names
    // article1, because the block exits at the first failed lookup.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullTopImageBigBinding binding_article1 = ArticleNativeHomefeedFullTopImageBigBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullTopImageBigBinding binding_article2 = ArticleNativeHomefeedFullTopImageBigBinding.bind(article2);

      return new ArticleComposite2column2articlesBinding((LinearLayout) rootView, binding_article1,
          binding_article2);
    }
    // Only article1 or article2 can be named here; failures inside the nested binds propagate
    // directly from those calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

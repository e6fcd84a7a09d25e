/*
 * Binds the article_composite_2column_1article_right_image layout: a LinearLayout root with one
 * child, article1. bind locates that child and wraps it with
 * ArticleNativeHomefeedFullRightImageBinding.bind, so callers reach the item's views through the
 * nested binding held in article1. A missing article1 produces NullPointerException naming that
 * id.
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

public final class ArticleComposite2column1articleRightImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the child view with id article1, not the view itself.
   */
  @NonNull
  public final ArticleNativeHomefeedFullRightImageBinding article1;

  private ArticleComposite2column1articleRightImageBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedFullRightImageBinding article1) {
    this.rootView = rootView;
    this.article1 = article1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite2column1articleRightImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ArticleComposite2column1articleRightImageBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_composite_2column_1article_right_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite2column1articleRightImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // The nested bind runs only after article1 was found; exceptions it raises propagate
      // unchanged.
      ArticleNativeHomefeedFullRightImageBinding binding_article1 = ArticleNativeHomefeedFullRightImageBinding.bind(article1);

      return new ArticleComposite2column1articleRightImageBinding((LinearLayout) rootView,
          binding_article1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the article_composite_2column_1article layout: a LinearLayout root holding one child with
 * id article1. bind finds that child view and hands it to
 * ArticleNativeHomefeedFullLeftImageBinding.bind. The result therefore nests a second binding,
 * which is built inside this one's bind call.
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

public final class ArticleComposite2column1articleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, built from the child found under article1.
   */
  @NonNull
  public final ArticleNativeHomefeedFullLeftImageBinding article1;

  private ArticleComposite2column1articleBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedFullLeftImageBinding article1) {
    this.rootView = rootView;
    this.article1 = article1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite2column1articleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite2column1articleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_composite_2column_1article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite2column1articleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and propagates to the caller
      // unchanged.
      ArticleNativeHomefeedFullLeftImageBinding binding_article1 = ArticleNativeHomefeedFullLeftImageBinding.bind(article1);

      return new ArticleComposite2column1articleBinding((LinearLayout) rootView, binding_article1);
    }
    // article1 is the only id checked in this method, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

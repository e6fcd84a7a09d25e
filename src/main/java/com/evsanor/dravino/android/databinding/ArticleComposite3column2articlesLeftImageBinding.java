package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleComposite3column2articlesLeftImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullLeftBigImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  private ArticleComposite3column2articlesLeftImageBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedFullLeftBigImageBinding article1,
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
  public static ArticleComposite3column2articlesLeftImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached,
    // for the caller to add to a view hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite3column2articlesLeftImageBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_composite_3column_2articles_left_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite3column2articlesLeftImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullLeftBigImageBinding binding_article1 = ArticleNativeHomefeedFullLeftBigImageBinding.bind(article1);

      // Reached only after article1 was found and bound; if article2 is missing, id keeps this
      // value on the break, so the message names article2 even though article1 was fine.
      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);

      return new ArticleComposite3column2articlesLeftImageBinding((LinearLayout) rootView,
          binding_article1, binding_article2);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception names the
    // missing child instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

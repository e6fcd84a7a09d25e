/*
 * Binds a layout whose root is a HomeFlowArticleConstraintLayout, with three article slots and a
 * Guideline. The inflate overloads produce the root, optionally attach it to a parent, and pass it
 * to bind. bind resolves the articles in order and then the guideline, wrapping each article in
 * its nested binding. Any absent id ends the lookup with a NullPointerException naming it. Slot
 * one uses the left big-image binding, and slots two and three use the no-image binding.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout;

public final class ArticleComposite4column3articlesOneImage2SideBinding implements ViewBinding {
  @NonNull
  private final HomeFlowArticleConstraintLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullLeftBigImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  /**
   * Stored as the view itself, since the guideline has no nested binding of its own.
   */
  @NonNull
  public final Guideline guideline75;

  private ArticleComposite4column3articlesOneImage2SideBinding(
      @NonNull HomeFlowArticleConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedFullLeftBigImageBinding article1,
      @NonNull ArticleNativeHomefeedNoImageBinding article2,
      @NonNull ArticleNativeHomefeedNoImageBinding article3, @NonNull Guideline guideline75) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.guideline75 = guideline75;
  }

  @Override
  @NonNull
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column3articlesOneImage2SideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the caller to add the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column3articlesOneImage2SideBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_one_image_2_side, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column3articlesOneImage2SideBinding bind(@NonNull View rootView) {
    // Holds whichever id was tried last, so the message after a break names the exact missing
    // view.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // Runs before article2 is looked up, so a failure inside this nested bind is reported first.
      ArticleNativeHomefeedFullLeftBigImageBinding binding_article1 = ArticleNativeHomefeedFullLeftBigImageBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);

      id = R.id.article3;
      View article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);

      id = R.id.guideline75;
      // Casting null is allowed, so a missing guideline still reaches the break. A view with this
      // id of another type throws ClassCastException here instead.
      Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      // Reached only when all four children were found. The root cast throws ClassCastException if
      // it is not a HomeFlowArticleConstraintLayout.
      return new ArticleComposite4column3articlesOneImage2SideBinding(
          (HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2,
          binding_article3, guideline75);
    }
    // Reached only by a break, mapping the failing id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

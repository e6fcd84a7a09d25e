/*
 * Wraps one inflated layout with six article cells and three guidelines, giving typed access to
 * each of them. inflate produces the layout's root and passes it to bind, and callers holding a
 * view can call bind directly. bind searches for the six cells by id in order, binds each one
 * through its cell binding class, and then confirms the three guidelines. It builds the instance
 * only once all nine views are found. Otherwise it throws, naming the first id it could not find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout;

/**
 * Only bind can create this class, because the constructor is private. Every field is final and is
 * set once from what bind found or built.
 */
public final class ArticleComposite4column6articlesNoImagesBinding implements ViewBinding {
  @NonNull
  private final HomeFlowArticleConstraintLayout rootView;

  /**
   * article1 and article2 use the full-big cell binding, and article3 to article6 use the no-image
   * cell binding. The view under each id must suit its binding, because bind passes it straight to
   * that binding's bind.
   */
  @NonNull
  public final ArticleNativeHomefeedFullBigBinding article1;

  @NonNull
  public final ArticleNativeHomefeedFullBigBinding article2;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article4;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article5;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article6;

  /**
   * The guidelines are looked up to check that they exist and to expose them. This class never
   * repositions them.
   */
  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  private ArticleComposite4column6articlesNoImagesBinding(
      @NonNull HomeFlowArticleConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedFullBigBinding article1,
      @NonNull ArticleNativeHomefeedFullBigBinding article2,
      @NonNull ArticleNativeHomefeedNoImageBinding article3,
      @NonNull ArticleNativeHomefeedNoImageBinding article4,
      @NonNull ArticleNativeHomefeedNoImageBinding article5,
      @NonNull ArticleNativeHomefeedNoImageBinding article6, @NonNull Guideline guideline25,
      @NonNull Guideline guideline50, @NonNull Guideline guideline75) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.article5 = article5;
    this.article6 = article6;
    this.guideline25 = guideline25;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
  }

  @Override
  @NonNull
  public HomeFlowArticleConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column6articlesNoImagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column6articlesNoImagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent supplies layout params only. Attaching is done by
    // addView afterwards, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.article_composite_4column_6articles_no_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column6articlesNoImagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before searching, so a break leaves id on the first missing view, and
    // nothing after it is looked up. For example, if article1 through article5 exist but article6
    // does not, five cells are already bound, id equals R.id.article6, and control jumps to the
    // throw below.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullBigBinding binding_article1 = ArticleNativeHomefeedFullBigBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedFullBigBinding binding_article2 = ArticleNativeHomefeedFullBigBinding.bind(article2);

      id = R.id.article3;
      View article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);

      id = R.id.article4;
      View article4 = ViewBindings.findChildViewById(rootView, id);
      if (article4 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article4 = ArticleNativeHomefeedNoImageBinding.bind(article4);

      id = R.id.article5;
      View article5 = ViewBindings.findChildViewById(rootView, id);
      if (article5 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article5 = ArticleNativeHomefeedNoImageBinding.bind(article5);

      id = R.id.article6;
      View article6 = ViewBindings.findChildViewById(rootView, id);
      if (article6 == null) {
        break missingId;
      }
      ArticleNativeHomefeedNoImageBinding binding_article6 = ArticleNativeHomefeedNoImageBinding.bind(article6);

      id = R.id.guideline25;
      // These casts assume each guideline id belongs to a Guideline. Any other view type causes a
      // ClassCastException rather than the missing-view error.
      Guideline guideline25 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.guideline75;
      Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a HomeFlowArticleConstraintLayout.
      return new ArticleComposite4column6articlesNoImagesBinding(
          (HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2,
          binding_article3, binding_article4, binding_article5, binding_article6, guideline25,
          guideline50, guideline75);
    }
    // The resource name comes back as package:type/entry, so the article6 example gives a message
    // ending in id/article6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a LinearLayout-rooted layout that holds eight article slots, each bound in turn as a
 * nested ArticleNativeHomefeedCompactRightImageBinding. The inflate overloads turn the
 * article_composite_4column_8articles_8images resource into a view tree and pass its root to bind.
 * bind looks up the slots by id in order, article1 to article8, and binds each one as soon as it
 * is found. It calls the private constructor only when all eight exist. Callers then reach the
 * tree through getRoot and each slot's own views through the eight nested bindings.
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

/**
 * The constructor is private and only bind calls it, after every lookup has succeeded, so no field
 * of an instance is null.
 */
public final class ArticleComposite4column8articles8imagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each articleN field holds a nested binding rather than a view, so the slot's inner views are
   * reached through that binding's fields.
   */
  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article3;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article4;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article5;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article6;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article7;

  @NonNull
  public final ArticleNativeHomefeedCompactRightImageBinding article8;

  private ArticleComposite4column8articles8imagesBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article1,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article2,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article3,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article4,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article5,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article6,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article7,
      @NonNull ArticleNativeHomefeedCompactRightImageBinding article8) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
    this.article5 = article5;
    this.article6 = article6;
    this.article7 = article7;
    this.article8 = article8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column8articles8imagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the
    // returned root stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column8articles8imagesBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent, so bind
    // always receives this layout's view; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.article_composite_4column_8articles_8images, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root. findChildViewById searches only its
   * descendants, and the cast at construction throws ClassCastException for any other root type.
   */
  @NonNull
  public static ArticleComposite4column8articles8imagesBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The fixed order decides which id the error reports: if article3 and article5 are both
      // absent, the block exits at article3 and only that id appears in the message.
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // Binding follows each lookup at once, so any exception from this nested bind stops the
      // method before article2 is looked up.
      ArticleNativeHomefeedCompactRightImageBinding binding_article1 = ArticleNativeHomefeedCompactRightImageBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article2 = ArticleNativeHomefeedCompactRightImageBinding.bind(article2);

      id = R.id.article3;
      View article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article3 = ArticleNativeHomefeedCompactRightImageBinding.bind(article3);

      id = R.id.article4;
      View article4 = ViewBindings.findChildViewById(rootView, id);
      if (article4 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article4 = ArticleNativeHomefeedCompactRightImageBinding.bind(article4);

      id = R.id.article5;
      View article5 = ViewBindings.findChildViewById(rootView, id);
      if (article5 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article5 = ArticleNativeHomefeedCompactRightImageBinding.bind(article5);

      id = R.id.article6;
      View article6 = ViewBindings.findChildViewById(rootView, id);
      if (article6 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article6 = ArticleNativeHomefeedCompactRightImageBinding.bind(article6);

      id = R.id.article7;
      View article7 = ViewBindings.findChildViewById(rootView, id);
      if (article7 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article7 = ArticleNativeHomefeedCompactRightImageBinding.bind(article7);

      id = R.id.article8;
      View article8 = ViewBindings.findChildViewById(rootView, id);
      if (article8 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactRightImageBinding binding_article8 = ArticleNativeHomefeedCompactRightImageBinding.bind(article8);

      return new ArticleComposite4column8articles8imagesBinding((LinearLayout) rootView,
          binding_article1, binding_article2, binding_article3, binding_article4, binding_article5,
          binding_article6, binding_article7, binding_article8);
    }
    // id still holds the last value assigned, the one that failed, and getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated layout whose root is a LinearLayout holding four article cells, and gives
 * typed access to each of them. inflate produces the root view and hands it to bind. bind finds
 * each cell by id, binds it through the compact-image cell binding, and builds the instance from
 * the results. If any cell is absent, it throws instead.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

/**
 * Instances come only from bind, through the private constructor, and every field is assigned once
 * there.
 */
public final class ArticleComposite4column4articles4imagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four cells share the compact-image cell binding, so the views with ids article1 through
   * article4 must each suit that binding.
   */
  @NonNull
  public final ArticleNativeHomefeedCompactImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedCompactImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedCompactImageBinding article3;

  @NonNull
  public final ArticleNativeHomefeedCompactImageBinding article4;

  private ArticleComposite4column4articles4imagesBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedCompactImageBinding article1,
      @NonNull ArticleNativeHomefeedCompactImageBinding article2,
      @NonNull ArticleNativeHomefeedCompactImageBinding article3,
      @NonNull ArticleNativeHomefeedCompactImageBinding article4) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.article4 = article4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column4articles4imagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column4articles4imagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done afterwards by addView, so the
    // root passed to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.article_composite_4column_4articles_4images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column4articles4imagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Cells are found and bound in order article1 to article4. id is set before each search, so a
    // break leaves it on the first missing cell. For example, if only article4 is absent, three
    // cells have already been bound and id equals R.id.article4.
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactImageBinding binding_article1 = ArticleNativeHomefeedCompactImageBinding.bind(article1);

      id = R.id.article2;
      View article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactImageBinding binding_article2 = ArticleNativeHomefeedCompactImageBinding.bind(article2);

      id = R.id.article3;
      View article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactImageBinding binding_article3 = ArticleNativeHomefeedCompactImageBinding.bind(article3);

      id = R.id.article4;
      View article4 = ViewBindings.findChildViewById(rootView, id);
      if (article4 == null) {
        break missingId;
      }
      ArticleNativeHomefeedCompactImageBinding binding_article4 = ArticleNativeHomefeedCompactImageBinding.bind(article4);

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new ArticleComposite4column4articles4imagesBinding((LinearLayout) rootView, binding_article1,
          binding_article2, binding_article3, binding_article4);
    }
    // The resource name has the package:type/entry form, so the message for the example above ends
    // in id/article4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

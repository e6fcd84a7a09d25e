/*
 * Binds a layout whose root is a HomeFlowArticleConstraintLayout, holding three article slots and
 * one Guideline. The inflate overloads inflate the layout, optionally attach it to a parent, and
 * hand it to bind. bind resolves article1 through article3 and then the guideline, building a
 * nested binding for each article. The first missing id ends the lookup with a
 * NullPointerException naming that id. Slot one uses a full big binding, while slots two and three
 * use the no-image binding.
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

public final class ArticleComposite4column3articlesNoImage2ColumnBinding implements ViewBinding {
  @NonNull
  private final HomeFlowArticleConstraintLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullBigBinding article1;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  /**
   * Unlike the article fields, this holds the view itself rather than a nested binding, since a
   * Guideline has no children to bind.
   */
  @NonNull
  public final Guideline guideline75;

  private ArticleComposite4column3articlesNoImage2ColumnBinding(
      @NonNull HomeFlowArticleConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedFullBigBinding article1,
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
  public static ArticleComposite4column3articlesNoImage2ColumnBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays unattached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column3articlesNoImage2ColumnBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The flag is handled by the explicit addView next, which needs
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_no_image_2_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column3articlesNoImage2ColumnBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the code after the labeled block knows which id failed.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // The nested bind can throw on its own missing children before article2 is ever looked up.
      ArticleNativeHomefeedFullBigBinding binding_article1 = ArticleNativeHomefeedFullBigBinding.bind(article1);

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
      // The cast comes before the null check, which works because casting null yields null. A view
      // with this id that is not a Guideline throws ClassCastException instead of the missing-id
      // error.
      Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      // The guideline is checked last, so with every article present but the guideline absent, the
      // message names guideline75.
      return new ArticleComposite4column3articlesNoImage2ColumnBinding(
          (HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2,
          binding_article3, guideline75);
    }
    // Runs only after a break, turning the failing numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

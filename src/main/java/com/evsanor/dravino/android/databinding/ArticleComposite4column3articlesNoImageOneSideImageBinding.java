/*
 * Binds a LinearLayout root with three article slots, each using a different nested binding type:
 * full big, no-image, and full top-image. The inflate overloads inflate the layout, attach it by
 * hand when asked, and call bind. bind finds article1, article2 and article3 in order, binding
 * each one before moving to the next. It throws a NullPointerException naming the first id that is
 * not present. A caller must match each field with its own binding type, since the three slots are
 * not interchangeable.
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

public final class ArticleComposite4column3articlesNoImageOneSideImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullBigBinding article1;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedFullTopImageBinding article3;

  private ArticleComposite4column3articlesNoImageOneSideImageBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedFullBigBinding article1,
      @NonNull ArticleNativeHomefeedNoImageBinding article2,
      @NonNull ArticleNativeHomefeedFullTopImageBinding article3) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleComposite4column3articlesNoImageOneSideImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column3articlesNoImageOneSideImageBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The explicit addView below does it, and a null parent with
    // a true flag fails there.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_no_image_one_side_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column3articlesNoImageOneSideImageBinding bind(
      @NonNull View rootView) {
    // After a break this holds the missing view's id. For example, a layout without article2
    // yields a message naming article2.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // The nested bind may itself throw, and in that case article2 and article3 are never
      // checked.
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
      ArticleNativeHomefeedFullTopImageBinding binding_article3 = ArticleNativeHomefeedFullTopImageBinding.bind(article3);

      // The root cast throws ClassCastException if the view is not a LinearLayout.
      return new ArticleComposite4column3articlesNoImageOneSideImageBinding((LinearLayout) rootView,
          binding_article1, binding_article2, binding_article3);
    }
    // Only reachable by a break, so id is set to the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

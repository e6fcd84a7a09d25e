/*
 * Wraps one layout tree in an object that holds a typed binding for each of its three article
 * slots. Both inflate overloads end in bind. bind looks up each child by id in a fixed order,
 * wraps it in its own nested binding, and stops at the first one that is absent. Slot one uses a
 * big-image binding, while slots two and three share the no-image binding type. All fields are
 * final, so a caller that replaces the layout must call bind again to get fresh references.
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

public final class ArticleComposite4column3articlesCenter2SideOneRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleNativeHomefeedFullRightBigImageBinding article1;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article2;

  @NonNull
  public final ArticleNativeHomefeedNoImageBinding article3;

  private ArticleComposite4column3articlesCenter2SideOneRowBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleNativeHomefeedFullRightBigImageBinding article1,
      @NonNull ArticleNativeHomefeedNoImageBinding article2,
      @NonNull ArticleNativeHomefeedNoImageBinding article3) {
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
  public static ArticleComposite4column3articlesCenter2SideOneRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form creates a detached root with no parent, which the caller must add to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleComposite4column3articlesCenter2SideOneRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is always done by hand below, so a true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.article_composite_4column_3articles_center_2_side_one_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so it sees the same tree whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ArticleComposite4column3articlesCenter2SideOneRowBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was absent. For
    // example, if article1 and article2 exist but article3 does not, the message carries
    // article3's resource name.
    int id;
    missingId: {
      id = R.id.article1;
      View article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }
      // Each nested bind runs before the next lookup, so a failure inside it surfaces before the
      // later slots are checked.
      ArticleNativeHomefeedFullRightBigImageBinding binding_article1 = ArticleNativeHomefeedFullRightBigImageBinding.bind(article1);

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

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new ArticleComposite4column3articlesCenter2SideOneRowBinding((LinearLayout) rootView,
          binding_article1, binding_article2, binding_article3);
    }
    // Only a break reaches this line. getResourceName yields the "package:type/entry" form that
    // gets appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the five required children of the article_homefeed_section layout, with a
 * LinearLayout as root. inflate builds the layout and passes its root to bind. bind looks up each
 * child in order, casts the ones with a specific type, and throws on the first one it cannot find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleHomefeedSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as plain View, so bind does no cast and accepts any view class with this
   * id.
   */
  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  /**
   * This field is also a plain View, with no cast in bind.
   */
  @NonNull
  public final View titleStripe;

  private ArticleHomefeedSectionBinding(@NonNull LinearLayout rootView,
      @NonNull View paralaxPlaceholder, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull ImageView titleIcon, @NonNull View titleStripe) {
    this.rootView = rootView;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.subTitle = subTitle;
    this.title = title;
    this.titleIcon = titleIcon;
    this.titleStripe = titleStripe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps attaching under the control of attachToParent, while a given parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.article_homefeed_section, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The lookups run from paralax_placeholder to title_stripe. If several views are absent, only
    // the first in that order is named in the error.
    missingId: {
      id = R.id.paralax_placeholder;
      // No cast is applied, so only absence can fail this step, not a type mismatch.
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.title_stripe;
      View titleStripe = ViewBindings.findChildViewById(rootView, id);
      if (titleStripe == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ArticleHomefeedSectionBinding((LinearLayout) rootView, paralaxPlaceholder,
          subTitle, title, titleIcon, titleStripe);
    }
    // This line is reached only by a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the article layout, whose LinearLayout root holds an ArticleImages view,
 * an ImageView, five TextViews (title, subTitle, author, text, imageTitle) and a plain
 * toolBarExtra view. Both inflate overloads end in bind. bind looks up all eight children in a
 * fixed order and returns a binding only when every one exists; otherwise it throws, naming the
 * first missing ID. A found view whose type does not match its field makes bind fail with
 * ClassCastException.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.reading.simple.ArticleImages;

/**
 * Every field is set once by the private constructor, which only bind calls after all eight
 * lookups have succeeded.
 */
public final class ArticleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArticleImages articleImages;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View because bind does not cast this lookup; callers that need a subtype must
   * cast it themselves.
   */
  @NonNull
  public final View toolBarExtra;

  /**
   * Arguments are stored unchanged; all have already been checked as non-null.
   */
  private ArticleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ArticleImages articleImages, @NonNull TextView author, @NonNull ImageView image,
      @NonNull TextView imageTitle, @NonNull TextView subTitle, @NonNull TextView text,
      @NonNull TextView title, @NonNull View toolBarExtra) {
    this.rootView = rootView;
    this.articleImages = articleImages;
    this.author = author;
    this.image = image;
    this.imageTitle = imageTitle;
    this.subTitle = subTitle;
    this.text = text;
    this.title = title;
    this.toolBarExtra = toolBarExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root is returned for bind; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.article_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Checks run in the order articleImages, author, image, imageTitle, subTitle, text, title,
    // toolBarExtra. If subTitle and text are both absent, the break at subTitle fires first, so
    // only subTitle appears in the message.
    missingId: {
      id = R.id.articleImages;
      ArticleImages articleImages = (ArticleImages) ViewBindings.findChildViewById(rootView, id);
      if (articleImages == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.image;
      // The search covers only the tree under this root, so a view with the same ID in another
      // inflated layout is not picked up.
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageTitle;
      TextView imageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolBarExtra;
      // No cast is applied, so any view type carrying this ID passes.
      View toolBarExtra = ViewBindings.findChildViewById(rootView, id);
      if (toolBarExtra == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ArticleLayoutBinding((LinearLayout) rootView, articleImages, author, image,
          imageTitle, subTitle, text, title, toolBarExtra);
    }
    // id still holds the ID whose lookup failed, and it is converted to its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

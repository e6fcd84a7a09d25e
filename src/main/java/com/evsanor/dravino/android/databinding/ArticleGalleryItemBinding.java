/*
 * Binds the six views of the article_gallery_item layout under a RelativeLayout root: a
 * TouchImageView, a progress bar, a container layout, and the author, index and title labels. Both
 * inflate methods pass their result to bind. bind looks up all six views in a fixed order and
 * either returns a binding holding all of them or throws, naming the first absent ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.TouchImageView;

public final class ArticleGalleryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout dataLayout;

  /**
   * Typed as TouchImageView, so bind needs the image view in the layout to be that class or a
   * subclass. A plain ImageView there fails at the cast.
   */
  @NonNull
  public final TouchImageView image;

  @NonNull
  public final TextView index;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind after all six lookups succeeded. It copies references and does no checks
   * of its own.
   */
  private ArticleGalleryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull LinearLayout dataLayout, @NonNull TouchImageView image, @NonNull TextView index,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.dataLayout = dataLayout;
    this.image = image;
    this.index = index;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root's layout params are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order author, dataLayout, image, index, progressBar, title. For instance,
    // if both index and title are absent, id holds R.id.index at the break, and that is the ID
    // reported.
    missingId: {
      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      LinearLayout dataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.image;
      TouchImageView image = (TouchImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ArticleGalleryItemBinding((RelativeLayout) rootView, author, dataLayout, image,
          index, progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

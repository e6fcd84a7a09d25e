/*
 * Gives typed access to the four required children of the article_image_thumbnail layout, with a
 * RelativeLayout as root. inflate builds the layout and hands the root to bind. bind finds and
 * casts each child in order, then either builds the binding or throws with the name of the first
 * missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleImageThumbnailBinding implements ViewBinding {
  /**
   * The root field is a RelativeLayout, so getRoot returns that type and bind's cast requires it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * This field is typed as LinearLayout, so bind fails with ClassCastException if the view with
   * this id is another kind of view.
   */
  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtMore;

  private ArticleImageThumbnailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout more, @NonNull TextView txtCount, @NonNull TextView txtMore) {
    this.rootView = rootView;
    this.image = image;
    this.more = more;
    this.txtCount = txtCount;
    this.txtMore = txtMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleImageThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleImageThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's root; the parent, when given,
    // only provides layout params.
    View root = inflater.inflate(R.layout.article_image_thumbnail, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleImageThumbnailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The lookups run in the order image, more, txtCount, txtMore. If several views are missing,
    // the error names the earliest one in that order.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtMore;
      TextView txtMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ArticleImageThumbnailBinding((RelativeLayout) rootView, image, more, txtCount,
          txtMore);
    }
    // This line is reached only via a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an ImageView and a TextView from the article_flow_layout_text_video layout under a
 * FrameLayout root. Inflation goes through bind, which requires both views and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleFlowLayoutTextVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageTitle;

  private ArticleFlowLayoutTextVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView imageTitle) {
    this.rootView = rootView;
    this.image = image;
    this.imageTitle = imageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowLayoutTextVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowLayoutTextVideoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_layout_text_video, parent, false);
    // parent must be non-null when attachToParent is true, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowLayoutTextVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The title is looked up by the imageTitle ID, a different resource from the image_title
      // used by the text-image binding, so the layout must use this spelling.
      id = R.id.imageTitle;
      TextView imageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The FrameLayout cast fails if the layout's root
      // has another type.
      return new ArticleFlowLayoutTextVideoBinding((FrameLayout) rootView, image, imageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

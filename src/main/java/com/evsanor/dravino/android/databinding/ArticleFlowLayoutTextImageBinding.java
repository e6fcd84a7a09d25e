package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.VerticalTextView;

public final class ArticleFlowLayoutTextImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalTextView copyright;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageTitle;

  private ArticleFlowLayoutTextImageBinding(@NonNull RelativeLayout rootView,
      @NonNull VerticalTextView copyright, @NonNull ImageView image, @NonNull TextView imageTitle) {
    this.rootView = rootView;
    this.copyright = copyright;
    this.image = image;
    this.imageTitle = imageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowLayoutTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowLayoutTextImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout's own root, which bind must
    // cast to RelativeLayout. Attaching is then done separately when requested.
    View root = inflater.inflate(R.layout.article_flow_layout_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowLayoutTextImageBinding bind(@NonNull View rootView) {
    int id;
    // The block exits either by return on success or by break on failure. After a break, id holds
    // the ID that was not found, so a layout missing both image and image_title reports image.
    missingId: {
      id = R.id.copyright;
      VerticalTextView copyright = (VerticalTextView) ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ArticleFlowLayoutTextImageBinding((RelativeLayout) rootView, copyright, image,
          imageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

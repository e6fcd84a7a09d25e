/*
 * Gives typed access to the video_rss_article layout, a CardView containing an icon, a video
 * image, a date and a title view. Each inflate overload delegates to bind, which searches for the
 * four children in a fixed order and either returns a binding holding them or stops at the first
 * one missing. The ids and field types match VideoGridRssArticleBinding; only the inflated layout
 * differs.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class VideoRssArticleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivVideoImage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept private so that instances come only from bind, which never passes a null view.
   */
  private VideoRssArticleBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivVideoImage, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivVideoImage = ivVideoImage;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRssArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached card with no parent, so no container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRssArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that the card, not the parent, comes back from the
    // inflater; addView then attaches it only on request, and that path requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.video_rss_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRssArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // findChildViewById returns null when no such id exists below rootView; that null is what
      // triggers the break.
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_video_image;
      ImageView ivVideoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after every lookup succeeded; rootView must itself be a CardView for the cast
      // to pass.
      return new VideoRssArticleBinding((CardView) rootView, ivIcon, ivVideoImage, tvDate, tvTitle);
    }
    // Turns the id of the first absent view into its resource name for the exception; with only
    // tv_title missing, the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

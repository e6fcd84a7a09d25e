/*
 * Gives typed access to the article image gallery layout: a ViewPager, a playback bar with prev,
 * play and next ImageViews, and three views that may be absent. bind, reached from both inflate
 * overloads, checks the required views in order and throws for the first one missing. The caption,
 * background and close views are only looked up, and null is stored if they aren't found. The root
 * FrameLayout is held twice: once behind getRoot() and once as the public rootView field.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.dravino.android.newspaperview.R;

public final class ArticleImageGalleryBinding implements ViewBinding {
  /**
   * Backs getRoot(); the trailing underscore is needed because Java cannot have two fields named
   * rootView, and both fields end up referring to the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ViewPager articleGallery;

  /**
   * May be null: bind stores whatever the lookup returns without checking, so callers must test
   * before use. The same holds for dialogBackground and ivClose.
   */
  @Nullable
  public final TextView closedCaption;

  @Nullable
  public final View dialogBackground;

  @Nullable
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout playbackControlBar;

  @NonNull
  public final ImageView playbackControlNext;

  @NonNull
  public final ImageView playbackControlPlay;

  @NonNull
  public final ImageView playbackControlPrev;

  /**
   * Filled by bind from the root view itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * The first and last parameters receive the same root instance from bind.
   */
  private ArticleImageGalleryBinding(@NonNull FrameLayout rootView_,
      @NonNull ViewPager articleGallery, @Nullable TextView closedCaption,
      @Nullable View dialogBackground, @Nullable ImageView ivClose,
      @NonNull LinearLayout playbackControlBar, @NonNull ImageView playbackControlNext,
      @NonNull ImageView playbackControlPlay, @NonNull ImageView playbackControlPrev,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.articleGallery = articleGallery;
    this.closedCaption = closedCaption;
    this.dialogBackground = dialogBackground;
    this.ivClose = ivClose;
    this.playbackControlBar = playbackControlBar;
    this.playbackControlNext = playbackControlNext;
    this.playbackControlPlay = playbackControlPlay;
    this.playbackControlPrev = playbackControlPrev;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ArticleImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the FrameLayout root is returned for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.article_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleImageGalleryBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; optional ones may be null, the first missing required one is reported by its ID.
    int id;
    // Optional lookups also overwrite id but never break, and each required lookup sets id again
    // before its check, so the message still names the right view. For example, a missing
    // playback_control_bar is reported as playback_control_bar, not as iv_close.
    missingId: {
      id = R.id.article_gallery;
      ViewPager articleGallery = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (articleGallery == null) {
        break missingId;
      }

      id = R.id.closed_caption;
      // No null check follows: a missing caption leaves this null and binding goes on.
      TextView closedCaption = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.dialog_background;
      // No cast, so a view of any type with this ID is accepted.
      View dialogBackground = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.playback_control_bar;
      LinearLayout playbackControlBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playbackControlBar == null) {
        break missingId;
      }

      id = R.id.playback_control_next;
      ImageView playbackControlNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playbackControlNext == null) {
        break missingId;
      }

      id = R.id.playback_control_play;
      ImageView playbackControlPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playbackControlPlay == null) {
        break missingId;
      }

      id = R.id.playback_control_prev;
      ImageView playbackControlPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playbackControlPrev == null) {
        break missingId;
      }

      // The root is cast a second time for the public rootView field; both root arguments below
      // are the same object.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new ArticleImageGalleryBinding((FrameLayout) rootView, articleGallery, closedCaption,
          dialogBackground, ivClose, playbackControlBar, playbackControlNext, playbackControlPlay,
          playbackControlPrev, rootView_);
    }
    // Converts the ID of the first missing required view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

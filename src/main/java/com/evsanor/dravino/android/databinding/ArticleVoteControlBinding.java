/*
 * Binds the article_vote_control layout, a LinearLayout root, to typed fields for an up side, a
 * down side and a bar. Each side has a LinearLayout, an ImageView and a count TextView, and the
 * bar has its own up and down ImageViews. inflate creates the tree and passes the root to bind,
 * which looks up nine child views by ID and throws, naming the ID, at the first one missing.
 * voteRootView is not looked up: it is the cast root, so it and getRoot return the same object.
 */
package com.evsanor.dravino.android.databinding;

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

import com.evsanor.dravino.android.R;

public final class ArticleVoteControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout voteBar;

  @NonNull
  public final ImageView voteBarDown;

  @NonNull
  public final ImageView voteBarUp;

  @NonNull
  public final LinearLayout voteDown;

  @NonNull
  public final TextView voteDownCount;

  @NonNull
  public final ImageView voteDownImage;

  /**
   * Same object as rootView; bind takes it from the cast root, so it is never part of the
   * missing-ID check.
   */
  @NonNull
  public final LinearLayout voteRootView;

  @NonNull
  public final LinearLayout voteUp;

  @NonNull
  public final TextView voteUpCount;

  @NonNull
  public final ImageView voteUpImage;

  /**
   * Private, so every instance comes from bind, after all nine lookups have returned non-null
   * views.
   */
  private ArticleVoteControlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout voteBar,
      @NonNull ImageView voteBarDown, @NonNull ImageView voteBarUp, @NonNull LinearLayout voteDown,
      @NonNull TextView voteDownCount, @NonNull ImageView voteDownImage,
      @NonNull LinearLayout voteRootView, @NonNull LinearLayout voteUp,
      @NonNull TextView voteUpCount, @NonNull ImageView voteUpImage) {
    this.rootView = rootView;
    this.voteBar = voteBar;
    this.voteBarDown = voteBarDown;
    this.voteBarUp = voteBarUp;
    this.voteDown = voteDown;
    this.voteDownCount = voteDownCount;
    this.voteDownImage = voteDownImage;
    this.voteRootView = voteRootView;
    this.voteUp = voteUp;
    this.voteUpCount = voteUpCount;
    this.voteUpImage = voteUpImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleVoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleVoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root; the view is added to it only by the addView
    // below, when attachToParent is true.
    View root = inflater.inflate(R.layout.article_vote_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleVoteControlBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. When a lookup returns null, the break leaves id set to
    // that view's ID for the message below.
    missingId: {
      id = R.id.vote_bar;
      LinearLayout voteBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voteBar == null) {
        break missingId;
      }

      id = R.id.vote_bar_down;
      ImageView voteBarDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteBarDown == null) {
        break missingId;
      }

      id = R.id.vote_bar_up;
      ImageView voteBarUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteBarUp == null) {
        break missingId;
      }

      id = R.id.vote_down;
      LinearLayout voteDown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voteDown == null) {
        break missingId;
      }

      id = R.id.vote_down_count;
      TextView voteDownCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteDownCount == null) {
        break missingId;
      }

      id = R.id.vote_down_image;
      ImageView voteDownImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteDownImage == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it cannot break out of the block. A root that is not a
      // LinearLayout throws ClassCastException here, after six children were already found.
      LinearLayout voteRootView = (LinearLayout) rootView;

      id = R.id.vote_up;
      LinearLayout voteUp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voteUp == null) {
        break missingId;
      }

      id = R.id.vote_up_count;
      TextView voteUpCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteUpCount == null) {
        break missingId;
      }

      id = R.id.vote_up_image;
      ImageView voteUpImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteUpImage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as voteRootView, so both fields refer
      // to one instance.
      return new ArticleVoteControlBinding((LinearLayout) rootView, voteBar, voteBarDown, voteBarUp, voteDown, voteDownCount, voteDownImage, voteRootView, voteUp, voteUpCount, voteUpImage);
    }
    // For example, if vote_up resolves but vote_up_count does not, id is R.id.vote_up_count, the
    // message ends in id/vote_up_count, and vote_up_image is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

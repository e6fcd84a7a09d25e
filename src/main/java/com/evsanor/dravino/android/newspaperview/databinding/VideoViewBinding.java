/*
 * Binds the video_view layout, whose root is an InsetsDispatchingRelativeLayout, to nine required
 * children: the video surface, a control panel with play, full-screen, seek bar and progress text,
 * a floating play button, a loading spinner and a logo. inflate goes through bind, which looks up
 * each child in a fixed order. It returns a binding only when all nine are found and otherwise
 * throws, naming the first id that is missing. Fields are set only in the private constructor, so
 * every field of a binding is non-null.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.view.InsetsDispatchingRelativeLayout;

public final class VideoViewBinding implements ViewBinding {
  /**
   * Held with its specific type, so getRoot returns an InsetsDispatchingRelativeLayout and callers
   * need no cast.
   */
  @NonNull
  private final InsetsDispatchingRelativeLayout rootView;

  @NonNull
  public final LinearLayout controlPanel;

  @NonNull
  public final ImageView floatPlay;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView play;

  @NonNull
  public final SeekBar progressSeekbar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final VideoView videoView;

  private VideoViewBinding(@NonNull InsetsDispatchingRelativeLayout rootView,
      @NonNull LinearLayout controlPanel, @NonNull ImageView floatPlay,
      @NonNull ImageView fullScreen, @NonNull ProgressBar loadingIndicator, @NonNull ImageView logo,
      @NonNull ImageView play, @NonNull SeekBar progressSeekbar, @NonNull TextView progressText,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.controlPanel = controlPanel;
    this.floatPlay = floatPlay;
    this.fullScreen = fullScreen;
    this.loadingIndicator = loadingIndicator;
    this.logo = logo;
    this.play = play;
    this.progressSeekbar = progressSeekbar;
    this.progressText = progressText;
    this.videoView = videoView;
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no layout params from a container; the caller adds getRoot()
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the layout params. Attaching here would make inflate return the
    // parent, and the cast in bind would then be applied to the wrong view.
    View root = inflater.inflate(R.layout.video_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The order of these checks decides which id is reported: if both play and video_view are
    // absent, play is checked first and is the one named.
    missingId: {
      id = R.id.control_panel;
      LinearLayout controlPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.float_play;
      ImageView floatPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (floatPlay == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress_seekbar;
      SeekBar progressSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progressSeekbar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to InsetsDispatchingRelativeLayout, so binding a root of another type,
      // even a plain RelativeLayout, throws a ClassCastException.
      return new VideoViewBinding((InsetsDispatchingRelativeLayout) rootView, controlPanel,
          floatPlay, fullScreen, loadingIndicator, logo, play, progressSeekbar, progressText,
          videoView);
    }
    // For example, if progress_text is missing, the first seven lookups pass, id is set to
    // R.id.progress_text, and the message names its package:id/progress_text resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public InsetsDispatchingRelativeLayout getRoot() {
    // Returns the view given to bind, with its specific layout type.
    return rootView;
  }
}

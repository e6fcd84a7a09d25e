/*
 * Binds the textview_mode_switch_layout layout, whose FrameLayout root also serves as the bottom
 * field, and exposes three ImageViews and an AnimatedPagePreview beneath it. bind casts the root
 * first, then looks up the four child ids in order and throws for the first one missing. The
 * inflate overloads create the tree and delegate to bind.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;

public final class TextviewModeSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, so getRoot() and bottom return one view and changes
   * through either affect both.
   */
  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final ImageView ivToolbarFavourite;

  @NonNull
  public final ImageView ivToolsFont;

  @NonNull
  public final ImageView ivToolsListen;

  /**
   * A project view type; bind casts to it, so the layout must declare AnimatedPagePreview or a
   * subclass under page_preview.
   */
  @NonNull
  public final AnimatedPagePreview pagePreview;

  private TextviewModeSwitchLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottom, @NonNull ImageView ivToolbarFavourite,
      @NonNull ImageView ivToolsFont, @NonNull ImageView ivToolsListen,
      @NonNull AnimatedPagePreview pagePreview) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.ivToolbarFavourite = ivToolbarFavourite;
    this.ivToolsFont = ivToolsFont;
    this.ivToolsListen = ivToolsListen;
    this.pagePreview = pagePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewModeSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewModeSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.textview_mode_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind casts the root to FrameLayout before any lookup, so a wrong root type fails with
   * ClassCastException ahead of any missing-child report.
   */
  @NonNull
  public static TextviewModeSwitchLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the "bottom" container.
    FrameLayout bottom = (FrameLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go favourite, font, listen, then page_preview, and id holds the one being tried.
      // If iv_tools_font and page_preview are both absent, the message names iv_tools_font.
      id = R.id.iv_toolbar_favourite;
      ImageView ivToolbarFavourite = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarFavourite == null) {
        break missingId;
      }

      id = R.id.iv_tools_font;
      ImageView ivToolsFont = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolsFont == null) {
        break missingId;
      }

      id = R.id.iv_tools_listen;
      ImageView ivToolsListen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolsListen == null) {
        break missingId;
      }

      id = R.id.page_preview;
      AnimatedPagePreview pagePreview = (AnimatedPagePreview) ViewBindings.findChildViewById(rootView, id);
      if (pagePreview == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside bottom, which is the identical object.
      return new TextviewModeSwitchLayoutBinding((FrameLayout) rootView, bottom, ivToolbarFavourite,
          ivToolsFont, ivToolsListen, pagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

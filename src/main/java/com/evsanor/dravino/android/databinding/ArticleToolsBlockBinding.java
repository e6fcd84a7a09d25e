/*
 * Binds the article_tools_block layout, a LinearLayout root holding six ImageView icons, to typed
 * fields. inflate loads the layout and passes its root to bind, which looks up the six icons by ID
 * in a fixed order and throws at the first one that is absent. toolsRoot is not looked up: it is
 * the root itself, so it and getRoot share one object. Nothing is looked up after construction, so
 * the fields stay tied to the bound tree.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleToolsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolsBookmarkIcon;

  @NonNull
  public final ImageView toolsCommentIcon;

  @NonNull
  public final ImageView toolsFontIcon;

  @NonNull
  public final ImageView toolsListenIcon;

  @NonNull
  public final ImageView toolsMoreIcon;

  /**
   * Same instance as rootView; bind assigns it from the cast root, not from a lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final LinearLayout toolsRoot;

  @NonNull
  public final ImageView toolsShareIcon;

  /**
   * Private, so instances exist only after bind has found every icon.
   */
  private ArticleToolsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toolsBookmarkIcon, @NonNull ImageView toolsCommentIcon,
      @NonNull ImageView toolsFontIcon, @NonNull ImageView toolsListenIcon,
      @NonNull ImageView toolsMoreIcon, @NonNull LinearLayout toolsRoot,
      @NonNull ImageView toolsShareIcon) {
    this.rootView = rootView;
    this.toolsBookmarkIcon = toolsBookmarkIcon;
    this.toolsCommentIcon = toolsCommentIcon;
    this.toolsFontIcon = toolsFontIcon;
    this.toolsListenIcon = toolsListenIcon;
    this.toolsMoreIcon = toolsMoreIcon;
    this.toolsRoot = toolsRoot;
    this.toolsShareIcon = toolsShareIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleToolsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleToolsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params; the tree is attached only by the addView
    // below, when attachToParent is true.
    View root = inflater.inflate(R.layout.article_tools_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleToolsBlockBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it names the icon that could not
    // be found.
    missingId: {
      id = R.id.tools_bookmark_icon;
      ImageView toolsBookmarkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsBookmarkIcon == null) {
        break missingId;
      }

      id = R.id.tools_comment_icon;
      ImageView toolsCommentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsCommentIcon == null) {
        break missingId;
      }

      id = R.id.tools_font_icon;
      ImageView toolsFontIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsFontIcon == null) {
        break missingId;
      }

      id = R.id.tools_listen_icon;
      ImageView toolsListenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsListenIcon == null) {
        break missingId;
      }

      id = R.id.tools_more_icon;
      ImageView toolsMoreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMoreIcon == null) {
        break missingId;
      }

      // Unlike the icons, this is a cast, not a lookup, so it never breaks out of the block. A
      // root that is not a LinearLayout throws ClassCastException here, after the first five icons
      // were already resolved.
      LinearLayout toolsRoot = (LinearLayout) rootView;

      id = R.id.tools_share_icon;
      ImageView toolsShareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsShareIcon == null) {
        break missingId;
      }

      return new ArticleToolsBlockBinding((LinearLayout) rootView, toolsBookmarkIcon, toolsCommentIcon, toolsFontIcon, toolsListenIcon, toolsMoreIcon, toolsRoot, toolsShareIcon);
    }
    // For example, if every icon except tools_share_icon resolves, id is still
    // R.id.tools_share_icon, and the message ends in id/tools_share_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

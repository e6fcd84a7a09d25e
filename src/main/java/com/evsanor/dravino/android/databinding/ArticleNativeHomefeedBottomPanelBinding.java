/*
 * Gives typed access to the children of the article_native_homefeed_bottom_panel layout, and is
 * itself built as the bottomPanel field of the four article item bindings. bind resolves four
 * children and wraps article_status_line in an ArticleStatusLineBinding. As a result, binding any
 * item layout cascades through this class and then that one. Any missing child ends bind with a
 * NullPointerException naming it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;

public final class ArticleNativeHomefeedBottomPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the article_status_line child, created in bind after that child is found.
   */
  @NonNull
  public final ArticleStatusLineBinding articleStatusLine;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final AvatarView statusAvatar;

  @NonNull
  public final TagsPanel tagsPanel;

  private ArticleNativeHomefeedBottomPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleStatusLineBinding articleStatusLine, @NonNull ImageView imageContextMenu,
      @NonNull AvatarView statusAvatar, @NonNull TagsPanel tagsPanel) {
    this.rootView = rootView;
    this.articleStatusLine = articleStatusLine;
    this.imageContextMenu = imageContextMenu;
    this.statusAvatar = statusAvatar;
    this.tagsPanel = tagsPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNativeHomefeedBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNativeHomefeedBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true, the view is added below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.article_native_homefeed_bottom_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleNativeHomefeedBottomPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // Children are checked in field order and id tracks the current one, so the first absent child
    // is the one named; for example, tags_panel is named when only it is missing.
    missingId: {
      id = R.id.article_status_line;
      View articleStatusLine = ViewBindings.findChildViewById(rootView, id);
      if (articleStatusLine == null) {
        break missingId;
      }
      // Any failure inside ArticleStatusLineBinding.bind propagates from here before
      // imageContextMenu is looked up.
      ArticleStatusLineBinding articleStatusLineBinding = ArticleStatusLineBinding.bind(articleStatusLine);

      id = R.id.image_contextMenu;
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
        break missingId;
      }

      id = R.id.status_avatar;
      AvatarView statusAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (statusAvatar == null) {
        break missingId;
      }

      id = R.id.tags_panel;
      TagsPanel tagsPanel = (TagsPanel) ViewBindings.findChildViewById(rootView, id);
      if (tagsPanel == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new ArticleNativeHomefeedBottomPanelBinding((ConstraintLayout) rootView,
          articleStatusLineBinding, imageContextMenu, statusAvatar, tagsPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

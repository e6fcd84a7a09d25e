/*
 * Binds the article_flow_article tree: a LinearLayout root holding a title, description, divider,
 * image with its rounded container and context-menu icon, a placeholder view, a social info frame,
 * a status text with avatar and frame, and a tags panel. inflate produces the view tree and hands
 * its root to bind. bind finds all twelve children by id in a fixed order, casts each to its field
 * type and constructs the binding only when every one is present. A missing child stops the
 * lookups and throws a NullPointerException carrying that view's resource name.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

/**
 * All twelve child fields and the root are set once by the private constructor. Only bind calls
 * it, after every lookup has succeeded, so none is null.
 */
public final class ArticleFlowArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * divider and paralaxPlaceholder are typed as plain View, so any view class at those ids is
   * accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final FrameLayout socialInfoBody;

  @NonNull
  public final TextView status;

  @NonNull
  public final AvatarView statusAvatar;

  @NonNull
  public final LinearLayout statusFrame;

  @NonNull
  public final TagsPanel tagsPanel;

  @NonNull
  public final TextView title;

  private ArticleFlowArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull View divider, @NonNull ImageView image, @NonNull RoundedFrameLayout imageContainer,
      @NonNull ImageView imageContextMenu, @NonNull View paralaxPlaceholder,
      @NonNull FrameLayout socialInfoBody, @NonNull TextView status,
      @NonNull AvatarView statusAvatar, @NonNull LinearLayout statusFrame,
      @NonNull TagsPanel tagsPanel, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageContextMenu = imageContextMenu;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.socialInfoBody = socialInfoBody;
    this.status = status;
    this.statusAvatar = statusAvatar;
    this.statusFrame = statusFrame;
    this.tagsPanel = tagsPanel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowArticleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent; a true attachToParent
    // requires a non-null parent for addView below.
    View root = inflater.inflate(R.layout.article_flow_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowArticleBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast follows this lookup, so the only way it can fail is a missing id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      // RoundedFrameLayout, and later AvatarView and TagsPanel, are app view classes; a plain view
      // at these ids throws ClassCastException instead of the missing-view error.
      RoundedFrameLayout imageContainer = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_contextMenu;
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
        break missingId;
      }

      id = R.id.paralax_placeholder;
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.social_info_body;
      FrameLayout socialInfoBody = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialInfoBody == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_avatar;
      AvatarView statusAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (statusAvatar == null) {
        break missingId;
      }

      // statusFrame is a LinearLayout found below the root, distinct from rootView itself, since
      // findChildViewById searches only descendants.
      id = R.id.status_frame;
      LinearLayout statusFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusFrame == null) {
        break missingId;
      }

      id = R.id.tags_panel;
      TagsPanel tagsPanel = (TagsPanel) ViewBindings.findChildViewById(rootView, id);
      if (tagsPanel == null) {
        break missingId;
      }

      // title is checked last: if only status and title were missing, the message would name
      // status.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ArticleFlowArticleBinding((LinearLayout) rootView, description, divider, image,
          imageContainer, imageContextMenu, paralaxPlaceholder, socialInfoBody, status,
          statusAvatar, statusFrame, tagsPanel, title);
    }
    // id holds the id that failed, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

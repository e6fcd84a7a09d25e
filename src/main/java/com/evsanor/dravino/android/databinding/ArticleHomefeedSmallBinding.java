/*
 * Gives typed access to the nine required children of the article_homefeed_small layout, with a
 * LinearLayout as root. inflate builds the layout, optionally adds it to a parent, and calls bind.
 * bind resolves every child in a fixed order, casts each one to its declared type, and constructs
 * the binding only when all nine are present. Otherwise it throws an exception that names the
 * first id it could not find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ArticleHomefeedSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final ImageView imageContextMenu;

  /**
   * This field is typed as plain View, so bind applies no cast to it.
   */
  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final AvatarView statusAvatar;

  @NonNull
  public final TagsPanel tagsPanel;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so every instance comes from bind with all nine references already
   * non-null.
   */
  private ArticleHomefeedSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView image,
      @NonNull RoundedFrameLayout imageContainer, @NonNull ImageView imageContextMenu,
      @NonNull View paralaxPlaceholder, @NonNull TextView status, @NonNull AvatarView statusAvatar,
      @NonNull TagsPanel tagsPanel, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageContextMenu = imageContextMenu;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.statusAvatar = statusAvatar;
    this.tagsPanel = tagsPanel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedSmallBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root; any parent given is used for layout
    // params only.
    View root = inflater.inflate(R.layout.article_homefeed_small, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedSmallBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The checks run from description to title, and each one sets id before its lookup, so a break
    // leaves id on the view that failed. For example, if status_avatar and tags_panel are both
    // absent, the error names status_avatar.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      // The cast throws ClassCastException if a view with this id exists but is of another class.
      RoundedFrameLayout imageContainer =
          (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_contextMenu;
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
        break missingId;
      }

      id = R.id.paralax_placeholder;
      // With no cast, this step fails only if the view is absent.
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_avatar;
      // Typed lookups such as this one and tags_panel fail with ClassCastException, not the
      // missing-view message, when the id is attached to a different view class.
      AvatarView statusAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (statusAvatar == null) {
        break missingId;
      }

      id = R.id.tags_panel;
      TagsPanel tagsPanel = (TagsPanel) ViewBindings.findChildViewById(rootView, id);
      if (tagsPanel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ArticleHomefeedSmallBinding((LinearLayout) rootView, description, image,
          imageContainer, imageContextMenu, paralaxPlaceholder, status, statusAvatar, tagsPanel,
          title);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be named, and that
    // exception would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

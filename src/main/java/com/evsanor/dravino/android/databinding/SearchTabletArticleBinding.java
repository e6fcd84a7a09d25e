/*
 * Binds the view tree of R.layout.search_tablet_article: a LinearLayout root and eleven required
 * children with the same IDs and types as the phone article binding. Both inflate overloads
 * inflate that layout and finish in bind, which can also be called on a tree inflated elsewhere.
 * bind resolves the children one by one in a fixed order and calls the private constructor only
 * when all of them are present, so every public field is non-null for the instance's lifetime. A
 * missing child raises a NullPointerException with its resource name, and a wrong view type raises
 * a ClassCastException at its cast.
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

public final class SearchTabletArticleBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers need no cast to add the row to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final View paralaxPlaceholder;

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

  private SearchTabletArticleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView downloadedIcon,
      @NonNull ImageView image, @NonNull RoundedFrameLayout imageContainer,
      @NonNull ImageView imageContextMenu, @NonNull View paralaxPlaceholder,
      @NonNull TextView status, @NonNull AvatarView statusAvatar,
      @NonNull LinearLayout statusFrame, @NonNull TagsPanel tagsPanel,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageContextMenu = imageContextMenu;
    this.paralaxPlaceholder = paralaxPlaceholder;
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
  public static SearchTabletArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false: the root is
    // detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabletArticleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while still letting a non-null
    // parent supply its layout params; addView below does the attaching. A null parent with
    // attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.search_tablet_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root is already a child of parent whenever attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static SearchTabletArticleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to report its ID.
    int id;
    // The labeled block ends either in the return or in a break; only a break reaches the throw
    // after it, with id set to the child that was not found.
    missingId: {
      id = R.id.description;
      // findChildViewById looks only below rootView, so a view whose ID matches is found only if
      // it is a descendant, never the root itself.
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.downloadedIcon;
      ImageView downloadedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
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
      // No cast: this field is typed as View, so the placeholder may be any view class.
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
      AvatarView statusAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (statusAvatar == null) {
        break missingId;
      }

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

      // Lookup order decides which ID is reported: if both tags_panel and title were missing, the
      // message names tags_panel because it is checked first.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root surfaces as ClassCastException only
      // after every child has been found.
      return new SearchTabletArticleBinding((LinearLayout) rootView, description, downloadedIcon,
          image, imageContainer, imageContextMenu, paralaxPlaceholder, status, statusAvatar,
          statusFrame, tagsPanel, title);
    }
    // Resolves the numeric ID into a readable package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the eight required children of the article_homefeed_related_story layout,
 * with a LinearLayout as root. inflate builds the layout, optionally adds it to a parent, and then
 * calls bind. bind resolves every child in a fixed order and constructs the binding only when all
 * eight are found. If one is missing, it throws an exception that names the resource of the first
 * missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

public final class ArticleHomefeedRelatedStoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final ImageView relatedContextMenu;

  @NonNull
  public final TextView relatedDescription;

  @NonNull
  public final TextView relatedStatus;

  @NonNull
  public final TextView relatedTime;

  @NonNull
  public final TextView relatedTitle;

  @NonNull
  public final Space space;

  private ArticleHomefeedRelatedStoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull RoundedFrameLayout imageContainer,
      @NonNull ImageView relatedContextMenu, @NonNull TextView relatedDescription,
      @NonNull TextView relatedStatus, @NonNull TextView relatedTime,
      @NonNull TextView relatedTitle, @NonNull Space space) {
    this.rootView = rootView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.relatedContextMenu = relatedContextMenu;
    this.relatedDescription = relatedDescription;
    this.relatedStatus = relatedStatus;
    this.relatedTime = relatedTime;
    this.relatedTitle = relatedTitle;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedRelatedStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedRelatedStoryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than the parent,
    // which is what bind expects to receive.
    View root = inflater.inflate(R.layout.article_homefeed_related_story, parent, false);
    // A true flag with a null parent fails at addView, so callers that pass true must also supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedRelatedStoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The checks run in declaration order from image to space, and each one overwrites id before
    // its lookup. When a break happens, id therefore points at the view that failed, not at one
    // found earlier.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      // If a view with this id exists but is of another class, the cast throws ClassCastException
      // rather than the missing-view exception.
      RoundedFrameLayout imageContainer =
          (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.related_contextMenu;
      ImageView relatedContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (relatedContextMenu == null) {
        break missingId;
      }

      id = R.id.related_description;
      TextView relatedDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedDescription == null) {
        break missingId;
      }

      id = R.id.related_status;
      TextView relatedStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedStatus == null) {
        break missingId;
      }

      id = R.id.related_time;
      TextView relatedTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedTime == null) {
        break missingId;
      }

      id = R.id.related_title;
      TextView relatedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedTitle == null) {
        break missingId;
      }

      id = R.id.space;
      // Even a Space child is required here; a layout that drops it makes bind throw.
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ArticleHomefeedRelatedStoryBinding((LinearLayout) rootView, image, imageContainer,
          relatedContextMenu, relatedDescription, relatedStatus, relatedTime, relatedTitle, space);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved to a name,
    // and that exception would replace the message built here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

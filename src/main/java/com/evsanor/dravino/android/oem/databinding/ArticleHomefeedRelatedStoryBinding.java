/*
 * Gives typed access to the views of the article_homefeed_related_story layout: a LinearLayout
 * root holding an image inside a RoundedFrameLayout, a context-menu image, four text views and a
 * Space. The inflate overloads create the view tree and hand its root to bind. bind looks up each
 * child by ID and either builds the binding or throws, naming the first ID it could not find.
 * Callers then read the public fields directly and use getRoot to place the tree.
 */
package com.evsanor.dravino.android.oem.databinding;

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

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

public final class ArticleHomefeedRelatedStoryBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; every public field is a view found beneath this
   * root.
   */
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

  /**
   * Private, so an instance can only come from bind, after every view has been found.
   */
  private ArticleHomefeedRelatedStoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull RoundedFrameLayout imageContainer, @NonNull ImageView relatedContextMenu,
      @NonNull TextView relatedDescription, @NonNull TextView relatedStatus,
      @NonNull TextView relatedTime, @NonNull TextView relatedTitle, @NonNull Space space) {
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
    // With a null parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedRelatedStoryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent shape the root's layout params, and
    // addView then runs only on request; passing attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.article_homefeed_related_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedRelatedStoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the failed one: if
    // image is found but image_container is not, id ends as R.id.image_container.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      RoundedFrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.related_contextMenu;
      ImageView relatedContextMenu = ViewBindings.findChildViewById(rootView, id);
      if (relatedContextMenu == null) {
        break missingId;
      }

      id = R.id.related_description;
      TextView relatedDescription = ViewBindings.findChildViewById(rootView, id);
      if (relatedDescription == null) {
        break missingId;
      }

      id = R.id.related_status;
      TextView relatedStatus = ViewBindings.findChildViewById(rootView, id);
      if (relatedStatus == null) {
        break missingId;
      }

      id = R.id.related_time;
      TextView relatedTime = ViewBindings.findChildViewById(rootView, id);
      if (relatedTime == null) {
        break missingId;
      }

      id = R.id.related_title;
      TextView relatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatedTitle == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ArticleHomefeedRelatedStoryBinding((LinearLayout) rootView, image, imageContainer,
          relatedContextMenu, relatedDescription, relatedStatus, relatedTime, relatedTitle, space);
    }
    // Turns the numeric ID into its resource name for the message; since lookups stop at the first
    // miss, later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

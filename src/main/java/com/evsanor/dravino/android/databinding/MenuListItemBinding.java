/*
 * Binds the menu_list_item layout, whose root must be a RelativeLayout, and keeps direct
 * references to five child views so callers don't repeat id lookups. Both inflate methods build
 * the view tree from the layout resource and pass it to bind. bind looks up each required child
 * and fails on the first one it can't find. bind can also be called on its own for a tree inflated
 * elsewhere. The references are set once in the constructor and never change, so each binding
 * stays tied to the one tree it was built from.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class MenuListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final FrameLayout imageRightParent;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after every view passed in has been found
   * non-null.
   */
  private MenuListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull ImageView image, @NonNull ImageView imageRight,
      @NonNull FrameLayout imageRightParent, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.image = image;
    this.imageRight = imageRight;
    this.imageRightParent = imageRightParent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root's
    // layout attributes from the XML are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater create layout params
    // suited to the parent while leaving the add to the next step. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    // id is set before each search, so after a break it holds the first missing id in this order.
    // For example, if count is found but image is not, the message names image even if title is
    // also absent.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.imageRightParent;
      FrameLayout imageRightParent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageRightParent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new MenuListItemBinding((RelativeLayout) rootView, count, image, imageRight,
          imageRightParent, title);
    }
    // getResourceName turns the numeric id into its resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

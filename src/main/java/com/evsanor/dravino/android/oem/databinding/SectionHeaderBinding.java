/*
 * Binds the section_header layout: a FrameLayout root with two dividers, an image, two text views
 * and a LinearLayout, all held as final fields. The layout is inflated by inflate or is already
 * present and passed to bind, which looks up the children in a fixed order and fails on the first
 * one that is absent. ViewcontrollerMultipleRssHomeBinding calls this bind on its sticky_header
 * view, so a missing child here also makes that outer bind fail.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final View topDivider;

  /**
   * Private constructor that only stores the views bind resolved, so every public field is
   * non-null once an instance exists.
   */
  private SectionHeaderBinding(@NonNull FrameLayout rootView, @NonNull View bottomDivider,
      @NonNull ImageView image, @NonNull TextView label, @NonNull TextView title,
      @NonNull LinearLayout titleContainer, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.image = image;
    this.label = label;
    this.title = title;
    this.titleContainer = titleContainer;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached header, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params; because the inflated view is
    // returned rather than the parent, bind receives the header's own root, and addView is called
    // separately when attachToParent is true.
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      // Views typed as plain View need no cast, so only their presence is checked.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException if the layout's root is a different
      // kind of view, even when every child was found.
      return new SectionHeaderBinding((FrameLayout) rootView, bottomDivider, image, label, title,
          titleContainer, topDivider);
    }
    // id holds whichever lookup broke out of the block; for instance, a missing title_container
    // yields a message ending in its resource name, and top_divider is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

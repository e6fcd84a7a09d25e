/*
 * Wraps an inflated rss_section_header layout in an object that holds typed, non-null references
 * to its root FrameLayout and six child views, so callers use fields instead of id lookups. Both
 * inflate overloads end in bind, which resolves each id in order and then either builds the
 * binding or throws an exception naming the first id it could not find. The fields are final and
 * set only in the constructor, so an instance never changes after bind returns it.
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

public final class RssSectionHeaderBinding implements ViewBinding {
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
   * Private, so bind is the only way to get an instance, and bind passes in only views it has
   * already found and checked for null.
   */
  private RssSectionHeaderBinding(@NonNull FrameLayout rootView, @NonNull View bottomDivider,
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

  /**
   * With no parent, the inflater has no container from which to resolve the root's layout params,
   * and the view is left detached.
   */
  @NonNull
  public static RssSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RssSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from the parent but still returns the inflated view rather than the parent. Attaching is
    // then done by hand, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.rss_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RssSectionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.image;
      // The cast throws ClassCastException if the view found for this id is not an ImageView; each
      // typed lookup below behaves the same way.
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

      // Reached only when all six lookups succeeded; the cast requires the layout's root view to
      // be a FrameLayout.
      return new RssSectionHeaderBinding((FrameLayout) rootView, bottomDivider, image, label, title,
          titleContainer, topDivider);
    }
    // Example: if bottom_divider and image are found but label is not, id still holds R.id.label,
    // so the message names label rather than a later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.section_header, exposing its FrameLayout root and seven required children, two of
 * which are kept as plain Views. inflate builds the tree and hands it to bind; callers with a tree
 * inflated elsewhere call bind directly. bind checks each child in a fixed order and only
 * constructs the binding when none is missing, so all fields are non-null afterwards. A missing
 * child ends in a NullPointerException naming its resource, and a mismatched type ends in a
 * ClassCastException.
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

public final class SectionHeaderBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as FrameLayout to match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView description;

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
   * Callers cannot build an instance with null views, because bind is the only path here and it
   * rejects any missing child first.
   */
  private SectionHeaderBinding(@NonNull FrameLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView label,
      @NonNull TextView title, @NonNull LinearLayout titleContainer, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.description = description;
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
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false in every case; parent only supplies layout params here, and
    // the explicit addView below attaches the root when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to report its ID.
    int id;
    // Checks run bottom_divider, description, image, label, title, title_container, top_divider;
    // for example, with only label missing, id is R.id.label when the block breaks and the message
    // names it.
    missingId: {
      id = R.id.bottom_divider;
      // Both divider lookups keep the result as View with no cast, so any view class is accepted
      // for these two IDs.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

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

      // A root that is not a FrameLayout throws ClassCastException here, after all seven children
      // were found.
      return new SectionHeaderBinding((FrameLayout) rootView, bottomDivider, description, image,
          label, title, titleContainer, topDivider);
    }
    // getResourceName gives the package:type/entry form of the ID used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the mylibrary_widget layout: a FrameLayout root with four ImageViews and a TextView. Every
 * path to an instance runs through bind. bind looks up the five children by ID in declared order
 * and casts each one, then either builds the binding or throws, naming the first missing ID.
 * getRoot returns the FrameLayout, and the public final fields are set once in the private
 * constructor.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class MylibraryWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView widgetItem;

  @NonNull
  public final ImageView widgetItemSplash;

  @NonNull
  public final ImageView widgetNext;

  @NonNull
  public final ImageView widgetPrev;

  @NonNull
  public final TextView widgetTitle;

  private MylibraryWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView widgetItem,
      @NonNull ImageView widgetItemSplash, @NonNull ImageView widgetNext,
      @NonNull ImageView widgetPrev, @NonNull TextView widgetTitle) {
    this.rootView = rootView;
    this.widgetItem = widgetItem;
    this.widgetItemSplash = widgetItemSplash;
    this.widgetNext = widgetNext;
    this.widgetPrev = widgetPrev;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MylibraryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * During inflation the parent only supplies layout params; the root is added to it afterwards if
   * asked, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static MylibraryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mylibrary_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MylibraryWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labelled block gives all five checks a single exit. Any null lookup breaks out with id
    // set to the failing ID, for example R.id.widget_next when item and splash exist but next does
    // not.
    missingId: {
      id = R.id.widget_item;
      // Cast to ImageView. A view of another class under this ID makes bind throw
      // ClassCastException instead of the missing-view error.
      ImageView widgetItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetItem == null) {
        break missingId;
      }

      id = R.id.widget_item_splash;
      ImageView widgetItemSplash = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetItemSplash == null) {
        break missingId;
      }

      id = R.id.widget_next;
      ImageView widgetNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetNext == null) {
        break missingId;
      }

      id = R.id.widget_prev;
      ImageView widgetPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetPrev == null) {
        break missingId;
      }

      id = R.id.widget_title;
      TextView widgetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      return new MylibraryWidgetBinding((FrameLayout) rootView, widgetItem, widgetItemSplash,
          widgetNext, widgetPrev, widgetTitle);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the new_pageset_summary card layout to typed fields for its date, page count, thumbnail
 * and title views. The inflate overloads produce the view tree and pass its root to bind. bind
 * resolves the four children by id in order and throws on the first one absent, so a returned
 * binding never holds a missing view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class NewPagesetSummaryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView pages;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private NewPagesetSummaryBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull TextView pages, @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.pages = pages;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  /**
   * Returns the CardView that bind received as rootView, the top of the inflated tree.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPagesetSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPagesetSummaryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only borrows layout params from parent; the
    // explicit addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.new_pageset_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPagesetSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.pages;
      TextView pages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root passed to bind must be a CardView; any other root type fails this cast with
      // ClassCastException even when all four children exist.
      return new NewPagesetSummaryBinding((CardView) rootView, date, pages, thumbnail, title);
    }
    // For example, with date and pages found but thumbnail absent, id still holds R.id.thumbnail
    // and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the create_pageset_context_view layout under a LinearLayout root. The
 * layout holds a ListView of actions, a PagesView inside a FrameLayout, and a title TextView
 * inside a LinearLayout frame. The inflate overloads build the hierarchy and delegate to bind,
 * which resolves the five children in a fixed order and either returns a complete binding or
 * throws. Fields are final and assigned once in the private constructor, so a binding never
 * changes which views it points to.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.PagesView;

public final class CreatePagesetContextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView contextMenuActions;

  @NonNull
  public final PagesView pageSetView;

  @NonNull
  public final FrameLayout pageSetViewFrame;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleFrame;

  private CreatePagesetContextViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView contextMenuActions, @NonNull PagesView pageSetView,
      @NonNull FrameLayout pageSetViewFrame, @NonNull TextView title,
      @NonNull LinearLayout titleFrame) {
    this.rootView = rootView;
    this.contextMenuActions = contextMenuActions;
    this.pageSetView = pageSetView;
    this.pageSetViewFrame = pageSetViewFrame;
    this.title = title;
    this.titleFrame = titleFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePagesetContextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePagesetContextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached even when a parent is given; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.create_pageset_context_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePagesetContextViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the code after the block knows which view failed.
    // For instance, if context_menu_actions, page_set_view and page_set_view_frame are found but
    // title is not, the exception names title and title_frame is not searched.
    missingId: {
      id = R.id.context_menu_actions;
      ListView contextMenuActions = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (contextMenuActions == null) {
        break missingId;
      }

      id = R.id.page_set_view;
      PagesView pageSetView = (PagesView) ViewBindings.findChildViewById(rootView, id);
      if (pageSetView == null) {
        break missingId;
      }

      id = R.id.page_set_view_frame;
      FrameLayout pageSetViewFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageSetViewFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_frame;
      LinearLayout titleFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleFrame == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new CreatePagesetContextViewBinding((LinearLayout) rootView, contextMenuActions,
          pageSetView, pageSetViewFrame, title, titleFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

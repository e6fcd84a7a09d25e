/*
 * Binds a simple screen layout: a CoordinatorLayout root with a scroll view, a message text and a
 * toolbar, all required. inflate creates the tree from simple_activity_layout and calls bind. bind
 * finds the three children in order and stops at the first missing one, throwing
 * NullPointerException with its resource name; otherwise it returns a holder of four references.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class SimpleActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ScrollView simpleScroll;

  @NonNull
  public final TextView textViewDialogCoachMarkTextMessage;

  @NonNull
  public final Toolbar toolbar2;

  private SimpleActivityLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ScrollView simpleScroll, @NonNull TextView textViewDialogCoachMarkTextMessage,
      @NonNull Toolbar toolbar2) {
    this.rootView = rootView;
    this.simpleScroll = simpleScroll;
    this.textViewDialogCoachMarkTextMessage = textViewDialogCoachMarkTextMessage;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can provide layout params. The view is attached by the
    // addView below, and a true flag with no parent fails there.
    View root = inflater.inflate(R.layout.simple_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so a missing scroll view is reported even if the text and the
      // toolbar are missing too.
      id = R.id.simple_scroll;
      ScrollView simpleScroll = ViewBindings.findChildViewById(rootView, id);
      if (simpleScroll == null) {
        break missingId;
      }

      id = R.id.textView_dialogCoachMark_textMessage;
      TextView textViewDialogCoachMarkTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogCoachMarkTextMessage == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      // The root cast comes after all the checks, so a layout whose root is not a
      // CoordinatorLayout still passes the lookups and fails here with ClassCastException.
      return new SimpleActivityLayoutBinding((CoordinatorLayout) rootView, simpleScroll,
          textViewDialogCoachMarkTextMessage, toolbar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pr_calendar_view layout, rooted in a LinearLayout, to typed references for a calendar
 * header, month label, previous and next image views, a view switcher and an initial progress bar.
 * Either inflate overload creates the tree and passes its root to bind. bind treats the root
 * specially: calendarRootView is the root itself, taken by a cast. The six other views are looked
 * up by ID in order, and the first one missing ends binding with a NullPointerException naming it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PrCalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is set from a cast of the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout calendarRootView;

  @NonNull
  public final ProgressBar initialProgress;

  @NonNull
  public final ImageView orderButNext;

  @NonNull
  public final ImageView orderButPrev;

  @NonNull
  public final ConstraintLayout orderCalendarHeader;

  @NonNull
  public final ViewSwitcher orderCalendarSwitcher;

  @NonNull
  public final TextView orderMonth;

  private PrCalendarViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calendarRootView, @NonNull ProgressBar initialProgress,
      @NonNull ImageView orderButNext, @NonNull ImageView orderButPrev,
      @NonNull ConstraintLayout orderCalendarHeader, @NonNull ViewSwitcher orderCalendarSwitcher,
      @NonNull TextView orderMonth) {
    this.rootView = rootView;
    this.calendarRootView = calendarRootView;
    this.initialProgress = initialProgress;
    this.orderButNext = orderButNext;
    this.orderButPrev = orderButPrev;
    this.orderCalendarHeader = orderCalendarHeader;
    this.orderCalendarSwitcher = orderCalendarSwitcher;
    this.orderMonth = orderMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pr_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrCalendarViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      // The root is used directly because findChildViewById searches only the root's descendants
      // and would not match the root itself. This cast runs before any lookup, so a root that is
      // not a LinearLayout fails with ClassCastException before any missing child is reported.
      LinearLayout calendarRootView = (LinearLayout) rootView;

      id = R.id.initial_progress;
      ProgressBar initialProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (initialProgress == null) {
        break missingId;
      }

      id = R.id.order_but_next;
      ImageView orderButNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderButNext == null) {
        break missingId;
      }

      id = R.id.order_but_prev;
      ImageView orderButPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderButPrev == null) {
        break missingId;
      }

      id = R.id.order_calendar_header;
      ConstraintLayout orderCalendarHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderCalendarHeader == null) {
        break missingId;
      }

      id = R.id.order_calendar_switcher;
      ViewSwitcher orderCalendarSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (orderCalendarSwitcher == null) {
        break missingId;
      }

      id = R.id.order_month;
      TextView orderMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderMonth == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding's root and once as calendarRootView, so both
      // fields refer to the same view.
      return new PrCalendarViewBinding((LinearLayout) rootView, calendarRootView, initialProgress,
          orderButNext, orderButPrev, orderCalendarHeader, orderCalendarSwitcher, orderMonth);
    }
    // id is assigned only by the six lookups, so it always names one of them; the root itself can
    // never be reported as missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

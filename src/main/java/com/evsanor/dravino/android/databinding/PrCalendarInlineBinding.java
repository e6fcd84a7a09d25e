/*
 * Maps the pr_calendar_inline layout, rooted in a LinearLayout, to six typed child views: two text
 * views, an icon, a RelativeLayout and two untyped views. inflate turns the layout into views and
 * delegates to bind. bind resolves the children one after another, breaking out of a labeled block
 * at the first null and reporting that ID by resource name. The private constructor runs only when
 * all six are found, so every field of an instance refers to a real view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PrCalendarInlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarSubText;

  @NonNull
  public final TextView calendarText;

  /**
   * Declared as View, so bind does no cast and accepts any widget with this ID.
   */
  @NonNull
  public final View calendarViewSeparator;

  @NonNull
  public final RelativeLayout inlineLayout;

  @NonNull
  public final ImageView textIcon;

  @NonNull
  public final View topBorder;

  private PrCalendarInlineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarSubText, @NonNull TextView calendarText,
      @NonNull View calendarViewSeparator, @NonNull RelativeLayout inlineLayout,
      @NonNull ImageView textIcon, @NonNull View topBorder) {
    this.rootView = rootView;
    this.calendarSubText = calendarSubText;
    this.calendarText = calendarText;
    this.calendarViewSeparator = calendarViewSeparator;
    this.inlineLayout = inlineLayout;
    this.textIcon = textIcon;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrCalendarInlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null as parent, so the root's LayoutParams are not created from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrCalendarInlineBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout root rather than parent; parent may be
    // null unless attachToParent is true, because addView below needs it.
    View root = inflater.inflate(R.layout.pr_calendar_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrCalendarInlineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      id = R.id.calendar_sub_text;
      TextView calendarSubText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (calendarSubText == null) {
        break missingId;
      }

      id = R.id.calendarText;
      TextView calendarText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (calendarText == null) {
        break missingId;
      }

      id = R.id.calendarViewSeparator;
      // No cast here, so this lookup can fail only by returning null, never by a type mismatch.
      View calendarViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewSeparator == null) {
        break missingId;
      }

      id = R.id.inlineLayout;
      RelativeLayout inlineLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (inlineLayout == null) {
        break missingId;
      }

      id = R.id.textIcon;
      ImageView textIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      id = R.id.top_border;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      // Because the root is cast last, a root that is not a LinearLayout is detected only after
      // all six lookups succeed.
      return new PrCalendarInlineBinding((LinearLayout) rootView, calendarSubText, calendarText,
          calendarViewSeparator, inlineLayout, textIcon, topBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

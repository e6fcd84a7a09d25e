/*
 * Binds the inline calendar layout, whose root is a LinearLayout. inflate builds the layout, adds
 * it to a parent when asked, and calls bind. bind looks up six required child views by id, in
 * field order, then casts the root. It stops at the first id it cannot find and throws with that
 * id's resource name.
 */
package com.evsanor.dravino.android.oem.databinding;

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

import com.evsanor.dravino.android.oem.R;

public final class PrCalendarInlineBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; unlike the other fields, it is the view bind was given,
   * not the result of a lookup by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView calendarSubText;

  @NonNull
  public final TextView calendarText;

  @NonNull
  public final View calendarViewSeparator;

  @NonNull
  public final RelativeLayout inlineLayout;

  @NonNull
  public final ImageView textIcon;

  private PrCalendarInlineBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull TextView calendarSubText, @NonNull TextView calendarText,
      @NonNull View calendarViewSeparator, @NonNull RelativeLayout inlineLayout,
      @NonNull ImageView textIcon) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.calendarSubText = calendarSubText;
    this.calendarText = calendarText;
    this.calendarViewSeparator = calendarViewSeparator;
    this.inlineLayout = inlineLayout;
    this.textIcon = textIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrCalendarInlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrCalendarInlineBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false only so that layout parameters match it; attaching is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pr_calendar_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrCalendarInlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: if both arrowIcon
      // and textIcon are absent, only arrowIcon is named.
      id = R.id.arrowIcon;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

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

      // The root is cast only after all six lookups succeed, so a missing child is reported even
      // when the root is not a LinearLayout.
      return new PrCalendarInlineBinding((LinearLayout) rootView, arrowIcon, calendarSubText,
          calendarText, calendarViewSeparator, inlineLayout, textIcon);
    }
    // getResourceName turns the stored int id back into its readable name, for example the one for
    // R.id.calendarViewSeparator when that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

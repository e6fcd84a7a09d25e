/*
 * Binds the more_view layout, a LinearLayout root holding an ImageView and a RelativeLayout.
 * inflate builds the tree and passes it to bind, which looks up calendar and then thumbnail and
 * fails with the missing id's name. The root appears twice: as the private rootView_ returned by
 * getRoot() and as the public field rootView.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class MoreViewBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public field named rootView;
   * both hold the same view.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView calendar;

  /**
   * This is the same object as getRoot(), since bind takes it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout thumbnail;

  private MoreViewBinding(@NonNull LinearLayout rootView_, @NonNull ImageView calendar,
      @NonNull LinearLayout rootView, @NonNull RelativeLayout thumbnail) {
    this.rootView_ = rootView_;
    this.calendar = calendar;
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent gives only layout params; adding to the parent happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreViewBinding bind(@NonNull View rootView) {
    int id;
    // If calendar is missing, id is still R.id.calendar when the block is left, so the thrown
    // message names calendar and thumbnail is never searched.
    missingId: {
      id = R.id.calendar;
      ImageView calendar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The cast sits after the calendar lookup, so a missing calendar is reported before a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout rootView1 = (LinearLayout) rootView;
      id = R.id.thumbnail;
      RelativeLayout thumbnail = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // rootView here is the method parameter, not the field; the cast root goes into both the
      // rootView_ and rootView slots.
      return new MoreViewBinding((LinearLayout) rootView, calendar, rootView1, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

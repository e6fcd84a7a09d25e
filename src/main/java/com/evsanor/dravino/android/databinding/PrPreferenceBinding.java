/*
 * Binds the preference row layout and exposes its icon, check box, group header, group container,
 * title and summary views. The inflate overloads hand the inflated root to bind, which looks up
 * all six children in field order and treats each one as required. A layout variant that lacks any
 * of them therefore cannot be bound. The first missing child stops the search, and its resource
 * name goes into the thrown NullPointerException.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PrPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CheckBox prefChk;

  @NonNull
  public final TextView prefGroupHeader;

  @NonNull
  public final LinearLayout prefGroupMain;

  @NonNull
  public final TextView prefSummary;

  @NonNull
  public final TextView prefTitle;

  private PrPreferenceBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull CheckBox prefChk, @NonNull TextView prefGroupHeader,
      @NonNull LinearLayout prefGroupMain, @NonNull TextView prefSummary,
      @NonNull TextView prefTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.prefChk = prefChk;
    this.prefGroupHeader = prefGroupHeader;
    this.prefGroupMain = prefGroupMain;
    this.prefSummary = prefSummary;
    this.prefTitle = prefTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row, so a caller that wants it inside a container must add it there
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the explicit addView attaches it and throws
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.pr_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrPreferenceBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with its id still in `id`.
    int id;
    missingId: {
      // Order matters only for error reporting. If icon and pref_title are both absent, the break
      // happens here and the message names this id only.
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pref_chk;
      CheckBox prefChk = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (prefChk == null) {
        break missingId;
      }

      id = R.id.pref_group_header;
      TextView prefGroupHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefGroupHeader == null) {
        break missingId;
      }

      id = R.id.pref_group_main;
      // The cast needs this view to be a LinearLayout; a different widget type throws a
      // ClassCastException rather than the missing-view exception.
      LinearLayout prefGroupMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (prefGroupMain == null) {
        break missingId;
      }

      id = R.id.pref_summary;
      TextView prefSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefSummary == null) {
        break missingId;
      }

      id = R.id.pref_title;
      TextView prefTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prefTitle == null) {
        break missingId;
      }

      // All six children are non-null at this point; the root must itself be a LinearLayout.
      return new PrPreferenceBinding((LinearLayout) rootView, icon, prefChk, prefGroupHeader,
          prefGroupMain, prefSummary, prefTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references into the pr_list_layout layout: a RelativeLayout root with nine required
 * children. Among them are header containers, a title, an empty-state hint and a see-all label.
 * inflate builds the view tree and always finishes in bind, which resolves the children in a fixed
 * order and casts each to its declared class. Binding either succeeds with all nine references set
 * or throws a NullPointerException naming the first ID it could not find. Code using an instance
 * therefore need not null-check its fields.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PrListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout headerParent;

  @NonNull
  public final RelativeLayout stateParent;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbarTitle;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final TextView txtEmptyHint;

  @NonNull
  public final TextView txtSeeAll;

  /**
   * Despite its name, this is a descendant found by ID, not the binding's root; getRoot returns a
   * different view.
   */
  @NonNull
  public final LinearLayout viewRoot;

  private PrListLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout header,
      @NonNull LinearLayout headerParent, @NonNull RelativeLayout stateParent,
      @NonNull TextView title, @NonNull LinearLayout toolbarTitle,
      @NonNull RelativeLayout topView, @NonNull TextView txtEmptyHint,
      @NonNull TextView txtSeeAll, @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.header = header;
    this.headerParent = headerParent;
    this.stateParent = stateParent;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
    this.topView = topView;
    this.txtEmptyHint = txtEmptyHint;
    this.txtSeeAll = txtSeeAll;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root whose layout parameters are not derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout root and not parent; a given parent
    // only provides LayoutParams, and attaching happens in the branch below.
    View root = inflater.inflate(R.layout.pr_list_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrListLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      id = R.id.header;
      // A view with this ID but a different class makes this cast throw ClassCastException instead
      // of reaching the break.
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerParent;
      LinearLayout headerParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerParent == null) {
        break missingId;
      }

      id = R.id.stateParent;
      RelativeLayout stateParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateParent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      LinearLayout toolbarTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.txtEmptyHint;
      TextView txtEmptyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyHint == null) {
        break missingId;
      }

      id = R.id.txtSeeAll;
      TextView txtSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSeeAll == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      LinearLayout viewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all nine
      // lookups have succeeded.
      return new PrListLayoutBinding((RelativeLayout) rootView, header, headerParent, stateParent,
          title, toolbarTitle, topView, txtEmptyHint, txtSeeAll, viewRoot);
    }
    // If, say, both txtEmptyHint and txtSeeAll are absent, id is R.id.txtEmptyHint at the break
    // because that lookup runs first, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

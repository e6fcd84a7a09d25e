/*
 * Binds the progress_dot layout, whose root must be a RelativeLayout, and exposes its two child
 * views dotSelected and dotUnSelected, both required. inflate builds the tree and passes its root
 * to bind, which checks dotSelected first and then dotUnSelected.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class ProgressDotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dotSelected;

  @NonNull
  public final View dotUnSelected;

  private ProgressDotBinding(@NonNull RelativeLayout rootView, @NonNull View dotSelected,
      @NonNull View dotUnSelected) {
    this.rootView = rootView;
    this.dotSelected = dotSelected;
    this.dotUnSelected = dotUnSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDotBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree unattached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDotBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dot, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDotBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    missingId: {
      id = R.id.dotSelected;
      View dotSelected = ViewBindings.findChildViewById(rootView, id);
      if (dotSelected == null) {
        break missingId;
      }

      id = R.id.dotUnSelected;
      View dotUnSelected = ViewBindings.findChildViewById(rootView, id);
      if (dotUnSelected == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ProgressDotBinding((RelativeLayout) rootView, dotSelected, dotUnSelected);
    }
    // If neither dot exists, id still holds R.id.dotSelected, because the first break stops any
    // further lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

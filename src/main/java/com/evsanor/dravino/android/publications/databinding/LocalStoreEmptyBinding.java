/*
 * Wraps the local_store_empty layout, giving typed access to its status progress bar and its
 * txtEmptyHint text view. Inflation goes through bind, which checks for both children by id under
 * a RelativeLayout root. It throws with the missing resource's name when either lookup returns
 * null.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class LocalStoreEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar status;

  @NonNull
  public final TextView txtEmptyHint;

  private LocalStoreEmptyBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar status,
      @NonNull TextView txtEmptyHint) {
    this.rootView = rootView;
    this.status = status;
    this.txtEmptyHint = txtEmptyHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoreEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreEmptyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. The later addView keeps the returned root equal to the layout root in both cases.
    View root = inflater.inflate(R.layout.local_store_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreEmptyBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Only the normal path returns from inside this block; falling out of it always leads to the
    // exception below.
    missingId: {
      id = R.id.status;
      ProgressBar status = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.txtEmptyHint;
      TextView txtEmptyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyHint == null) {
        break missingId;
      }

      return new LocalStoreEmptyBinding((RelativeLayout) rootView, status, txtEmptyHint);
    }
    // getResourceName yields the package:type/entry form, so a missing hint appears in the message
    // ending in id/txtEmptyHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the manual list loading layout: a FrameLayout root holding one TextView found at
 * R.id.show_more_button. inflate builds the tree from R.layout.listview_loading_manual and passes
 * the root to bind. bind throws with the id's resource name if that view is missing, so a returned
 * binding always holds a non-null showMoreButton.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ListviewLoadingManualBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView showMoreButton;

  private ListviewLoadingManualBinding(@NonNull FrameLayout rootView,
      @NonNull TextView showMoreButton) {
    this.rootView = rootView;
    this.showMoreButton = showMoreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewLoadingManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewLoadingManualBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. parent only contributes layout params
    // unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.listview_loading_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewLoadingManualBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // A missing show_more_button breaks out of this block with id set to it, and the code after
    // the block reports that id.
    missingId: {
      id = R.id.show_more_button;
      // Any TextView subclass at this id, such as a Button, passes this cast.
      TextView showMoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showMoreButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ListviewLoadingManualBinding((FrameLayout) rootView, showMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the home feed video carousel section layout, a FrameLayout root holding one RecyclerView.
 * inflate builds the tree from R.layout.homefeed_video_carousel_section and passes the root to
 * bind. bind finds the RecyclerView by id and throws with the id's resource name if it is absent.
 * A returned binding therefore has both fields set.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class HomefeedVideoCarouselSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private HomefeedVideoCarouselSectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomefeedVideoCarouselSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomefeedVideoCarouselSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, because attachToRoot is false. parent, when given, only supplies
    // layout params, and addView below attaches the root if asked.
    View root = inflater.inflate(R.layout.homefeed_video_carousel_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomefeedVideoCarouselSectionBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // With a single lookup, this block has one way out. A null RecyclerView breaks out with id
    // still holding R.id.recycler_view, which the code after the block turns into the error
    // message.
    missingId: {
      id = R.id.recycler_view;
      // A view at this id that is not a RecyclerView throws ClassCastException here.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new HomefeedVideoCarouselSectionBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

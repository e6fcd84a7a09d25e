/*
 * Wraps the activity_preferences layout so callers reach its content frame and toolbar through
 * typed fields rather than repeated lookups. Both inflate overloads inflate the layout and then go
 * through bind, which can also be called directly on a root that is already inflated. bind looks
 * up each required child in a fixed order and throws on the first one it cannot find, so a
 * returned instance never holds a null field.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class ActivityPreferencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFramePreference;

  @NonNull
  public final Toolbar toolbarPreference;

  private ActivityPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFramePreference, @NonNull Toolbar toolbarPreference) {
    this.rootView = rootView;
    this.contentFramePreference = contentFramePreference;
    this.toolbarPreference = toolbarPreference;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, with parent used only to build layout parameters;
    // attaching happens separately so that bind runs the same way in both cases.
    View root = inflater.inflate(R.layout.activity_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the ID that was not
    // found, so the code after the block can name it in the error.
    missingId: {
      id = R.id.content_frame_preference;
      FrameLayout contentFramePreference = ViewBindings.findChildViewById(rootView, id);
      if (contentFramePreference == null) {
        break missingId;
      }

      id = R.id.toolbar_preference;
      Toolbar toolbarPreference = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPreference == null) {
        break missingId;
      }

      // The cast means bind throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityPreferencesBinding((RelativeLayout) rootView, contentFramePreference,
          toolbarPreference);
    }
    // getResourceName turns the int ID into a readable name of the form
    // package:id/toolbar_preference, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds no_bookmarks, a FrameLayout root wrapping one LinearLayout placeholder for saved articles.
 * inflate builds and optionally attaches the tree, and bind finds that single child, then wraps
 * both in the holder or throws if the child is missing.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class NoBookmarksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout savedarticlesPlaceholder;

  private NoBookmarksBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout savedarticlesPlaceholder) {
    this.rootView = rootView;
    this.savedarticlesPlaceholder = savedarticlesPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Kept detached at inflate time so the FrameLayout root comes back; the manual addView below
    // attaches it only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.no_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoBookmarksBinding bind(@NonNull View rootView) {
    // Looks up the required child; on a miss, reports the ID that was not found.
    int id;
    missingId: {
      id = R.id.savedarticles_placeholder;
      LinearLayout savedarticlesPlaceholder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (savedarticlesPlaceholder == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after the placeholder was found; a root of another
      // type then throws ClassCastException.
      return new NoBookmarksBinding((FrameLayout) rootView, savedarticlesPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

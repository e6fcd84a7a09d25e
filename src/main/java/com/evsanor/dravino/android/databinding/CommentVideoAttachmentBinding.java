/*
 * Wraps the FrameLayout root of the comment_video_attachment layout. The layout exposes no child
 * views by ID, so the binding keeps only the root returned by getRoot.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class CommentVideoAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CommentVideoAttachmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_video_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentVideoAttachmentBinding bind(@NonNull View rootView) {
    // No child lookups follow, so this explicit check is the only guard against a null root.
    // Without it, the cast below would pass null through and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommentVideoAttachmentBinding((FrameLayout) rootView);
  }
}

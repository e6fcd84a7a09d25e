/*
 * Binds the dialog_fragment_comments_thread layout, whose root is a CommentsThreadView. The root
 * and the commentsView field are the same object, so the binding holds no other views.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;

public final class DialogFragmentCommentsThreadBinding implements ViewBinding {
  @NonNull
  private final CommentsThreadView rootView;

  @NonNull
  public final CommentsThreadView commentsView;

  private DialogFragmentCommentsThreadBinding(@NonNull CommentsThreadView rootView,
      @NonNull CommentsThreadView commentsView) {
    this.rootView = rootView;
    this.commentsView = commentsView;
  }

  @Override
  @NonNull
  public CommentsThreadView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCommentsThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCommentsThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_comments_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCommentsThreadBinding bind(@NonNull View rootView) {
    // The root doubles as the only named view, so this check is the only validation before the
    // cast. A root of another class fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CommentsThreadView commentsView = (CommentsThreadView) rootView;

    // Passing rootView twice gives getRoot and commentsView the same instance.
    return new DialogFragmentCommentsThreadBinding((CommentsThreadView) rootView, commentsView);
  }
}

/*
 * Binds the article_comments_add_first_comment layout, whose FrameLayout root has no views looked
 * up by id, so the binding holds only the root. bind rejects a null root with a
 * NullPointerException naming rootView, then casts it to FrameLayout.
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

public final class ArticleCommentsAddFirstCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ArticleCommentsAddFirstCommentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsAddFirstCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsAddFirstCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root takes layout parameters from it.
    // It is added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_comments_add_first_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsAddFirstCommentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with a ClassCastException.
    return new ArticleCommentsAddFirstCommentBinding((FrameLayout) rootView);
  }
}

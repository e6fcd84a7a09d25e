/*
 * Binds the article_comment_show_more layout, a FrameLayout root with a single AppCompatButton,
 * show_more_comments. inflate creates the tree and delegates to bind. bind returns a binding
 * holding both views, or throws a NullPointerException naming the missing button id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleCommentShowMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton showMoreComments;

  private ArticleCommentShowMoreBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton showMoreComments) {
    this.rootView = rootView;
    this.showMoreComments = showMoreComments;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root takes layout parameters from it.
    // It is added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_comment_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentShowMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.show_more_comments;
      // The cast assumes the view with this id is an AppCompatButton. A view of a different type
      // fails with a ClassCastException rather than the missing-id error.
      AppCompatButton showMoreComments = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (showMoreComments == null) {
        break missingId;
      }

      return new ArticleCommentShowMoreBinding((FrameLayout) rootView, showMoreComments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

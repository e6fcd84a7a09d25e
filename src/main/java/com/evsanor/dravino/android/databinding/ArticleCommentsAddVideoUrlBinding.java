/*
 * Binds the article_comments_add_video_url layout, a FrameLayout root containing one EditText,
 * comments_video_url. inflate builds the tree and passes it to bind, which returns the binding or
 * throws a NullPointerException naming the missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleCommentsAddVideoUrlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText commentsVideoUrl;

  private ArticleCommentsAddVideoUrlBinding(@NonNull FrameLayout rootView,
      @NonNull EditText commentsVideoUrl) {
    this.rootView = rootView;
    this.commentsVideoUrl = commentsVideoUrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsAddVideoUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsAddVideoUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root takes layout parameters from it.
    // It is added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_comments_add_video_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsAddVideoUrlBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, but it still goes through the labeled block, so a failure takes
    // the same path as in bindings with many children.
    missingId: {
      id = R.id.comments_video_url;
      EditText commentsVideoUrl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentsVideoUrl == null) {
        break missingId;
      }

      return new ArticleCommentsAddVideoUrlBinding((FrameLayout) rootView, commentsVideoUrl);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the article_toolbar_action layout, whose root is a single ImageView with no children to
 * look up, so bind only checks the root and casts it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class ArticleToolbarActionBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ArticleToolbarActionBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleToolbarActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleToolbarActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; addView attaches the view when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.article_toolbar_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleToolbarActionBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast silently and be stored, and getRoot
    // would then return null despite its @NonNull promise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ArticleToolbarActionBinding((ImageView) rootView);
  }
}

/*
 * Exposes the article_status_line layout, whose LinearLayout root also serves as articleStatusLine
 * and holds one TextView, statusLine2. The inflate overloads create the tree and hand it to bind.
 * bind fails with a NullPointerException naming status_line2 if that view is absent.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class ArticleStatusLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout articleStatusLine;

  @NonNull
  public final TextView statusLine2;

  private ArticleStatusLineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout articleStatusLine, @NonNull TextView statusLine2) {
    this.rootView = rootView;
    this.articleStatusLine = articleStatusLine;
    this.statusLine2 = statusLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleStatusLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleStatusLineBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_status_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleStatusLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast rather than looked up, since findChildViewById only searches
      // beneath the view it is given.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.status_line2;
      TextView statusLine2 = ViewBindings.findChildViewById(rootView, id);
      if (statusLine2 == null) {
        break missingId;
      }

      // The same LinearLayout fills both rootView and articleStatusLine.
      return new ArticleStatusLineBinding((LinearLayout) rootView, rootView2, statusLine2);
    }
    // Only status_line2 can reach here, as it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

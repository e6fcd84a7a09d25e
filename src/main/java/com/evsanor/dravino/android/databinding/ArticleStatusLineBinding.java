/*
 * Binds the article_status_line layout, whose root is itself an ArticleStatusLine, to a field for
 * that root and five TextView children. inflate loads the layout and hands the root to bind; bind
 * can also wrap a root inflated elsewhere. The lookups run in a fixed order, and the first absent
 * ID ends the search with an exception that names it. No view is looked up again after
 * construction, so the fields stay tied to the tree they were bound from.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleStatusLine;

public final class ArticleStatusLineBinding implements ViewBinding {
  @NonNull
  private final ArticleStatusLine rootView;

  @NonNull
  public final ArticleStatusLine articleStatusLine;

  @NonNull
  public final TextView statusComments;

  @NonNull
  public final TextView statusCommentsCaption;

  @NonNull
  public final TextView statusLine2;

  @NonNull
  public final TextView statusSimilar;

  @NonNull
  public final TextView statusSimilarCaption;

  /**
   * Private, so the only way to get an instance is through bind, which checks every child first.
   */
  private ArticleStatusLineBinding(@NonNull ArticleStatusLine rootView,
      @NonNull ArticleStatusLine articleStatusLine, @NonNull TextView statusComments,
      @NonNull TextView statusCommentsCaption, @NonNull TextView statusLine2,
      @NonNull TextView statusSimilar, @NonNull TextView statusSimilarCaption) {
    this.rootView = rootView;
    this.articleStatusLine = articleStatusLine;
    this.statusComments = statusComments;
    this.statusCommentsCaption = statusCommentsCaption;
    this.statusLine2 = statusLine2;
    this.statusSimilar = statusSimilar;
    this.statusSimilarCaption = statusSimilarCaption;
  }

  @Override
  @NonNull
  public ArticleStatusLine getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleStatusLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleStatusLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but the tree is attached only by the addView
    // below, and only when attachToParent is true.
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
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException even if every child exists. This field and getRoot return the same
      // object.
      ArticleStatusLine articleStatusLine = (ArticleStatusLine) rootView;

      // Setting id before each lookup lets a break report exactly which view was missing.
      id = R.id.status_comments;
      TextView statusComments = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusComments == null) {
        break missingId;
      }

      id = R.id.status_comments_caption;
      TextView statusCommentsCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusCommentsCaption == null) {
        break missingId;
      }

      id = R.id.status_line2;
      TextView statusLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusLine2 == null) {
        break missingId;
      }

      id = R.id.status_similar;
      TextView statusSimilar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusSimilar == null) {
        break missingId;
      }

      id = R.id.status_similar_caption;
      TextView statusSimilarCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusSimilarCaption == null) {
        break missingId;
      }

      return new ArticleStatusLineBinding((ArticleStatusLine) rootView, articleStatusLine,
          statusComments, statusCommentsCaption, statusLine2, statusSimilar, statusSimilarCaption);
    }
    // id still holds the ID whose lookup failed. For example, if status_comments and
    // status_comments_caption resolve but status_line2 does not, the message names status_line2,
    // and the two similar views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

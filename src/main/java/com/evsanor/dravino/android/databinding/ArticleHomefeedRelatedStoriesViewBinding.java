/*
 * Gives typed access to the views of the article_homefeed_related_stories_view layout. Both
 * inflate overloads build the layout and pass its root to bind. bind looks up each required child,
 * casts it and hands all of them to the private constructor, or throws if a child is missing. The
 * resulting object only holds references set once in the constructor, so its fields are valid for
 * as long as the inflated tree is in use.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleHomefeedRelatedStoriesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout relatedStoriesBlock;

  @NonNull
  public final LinearLayout relatedStoriesList;

  @NonNull
  public final TextView relatedStoriesTitle;

  private ArticleHomefeedRelatedStoriesViewBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull LinearLayout relatedStoriesBlock,
      @NonNull LinearLayout relatedStoriesList, @NonNull TextView relatedStoriesTitle) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.relatedStoriesBlock = relatedStoriesBlock;
    this.relatedStoriesList = relatedStoriesList;
    this.relatedStoriesTitle = relatedStoriesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedRelatedStoriesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root carries no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedRelatedStoriesViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself; a non-null parent is still
    // used to build the root's layout params, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.article_homefeed_related_stories_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedRelatedStoriesViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView =
          (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // No lookup is done for the block, so this step cannot fail as missing; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout relatedStoriesBlock = (LinearLayout) rootView;

      id = R.id.related_stories_list;
      LinearLayout relatedStoriesList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (relatedStoriesList == null) {
        break missingId;
      }

      id = R.id.related_stories_title;
      TextView relatedStoriesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relatedStoriesTitle == null) {
        break missingId;
      }

      return new ArticleHomefeedRelatedStoriesViewBinding((LinearLayout) rootView,
          horizontalScrollView, relatedStoriesBlock, relatedStoriesList, relatedStoriesTitle);
    }
    // This point is reached only through a break, so id holds the first id found missing in check
    // order. For example, if the list and the title are both absent, the message names
    // related_stories_list. The label and this local can share the name missingId because Java
    // keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the article_homefeed_section_interests layout, whose one required child is
 * a RecyclerView under a FrameLayout root. inflate builds the layout and calls bind, which finds
 * the list view or throws.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleHomefeedSectionInterestsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the reference is held here, and nothing in this class sets an adapter or a layout manager
   * on the view.
   */
  @NonNull
  public final RecyclerView interestsCarousel;

  private ArticleHomefeedSectionInterestsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView interestsCarousel) {
    this.rootView = rootView;
    this.interestsCarousel = interestsCarousel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedSectionInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no attaching happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedSectionInterestsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's own root, as bind needs.
    View root = inflater.inflate(R.layout.article_homefeed_section_interests, parent, false);
    // parent must be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedSectionInterestsBinding bind(@NonNull View rootView) {
    int id = R.id.interests_carousel;
    // The cast throws ClassCastException if the view with this id is not a RecyclerView.
    RecyclerView interestsCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (interestsCarousel == null) {
      // getResourceName turns the numeric id into a readable name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast fails if the layout's root is not a FrameLayout.
    return new ArticleHomefeedSectionInterestsBinding((FrameLayout) rootView, interestsCarousel);
  }
}

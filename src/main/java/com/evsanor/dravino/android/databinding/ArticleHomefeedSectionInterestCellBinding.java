/*
 * Gives typed access to the one text child of the article_homefeed_section_interest_cell layout,
 * with a FrameLayout as root. inflate builds the layout and calls bind, which finds and casts the
 * child or throws.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleHomefeedSectionInterestCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView homefeedInterestCellText;

  private ArticleHomefeedSectionInterestCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView homefeedInterestCellText) {
    this.rootView = rootView;
    this.homefeedInterestCellText = homefeedInterestCellText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHomefeedSectionInterestCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHomefeedSectionInterestCellBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the flag check below, while the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.article_homefeed_section_interest_cell, parent, false);
    // A null parent with a true flag fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHomefeedSectionInterestCellBinding bind(@NonNull View rootView) {
    int id = R.id.homefeed_interest_cell_text;
    // The cast throws ClassCastException if a view with this id exists but is not a TextView.
    TextView homefeedInterestCellText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (homefeedInterestCellText == null) {
      // The error names the missing id through its resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast fails if the layout's root is not a FrameLayout.
    return new ArticleHomefeedSectionInterestCellBinding((FrameLayout) rootView,
        homefeedInterestCellText);
  }
}

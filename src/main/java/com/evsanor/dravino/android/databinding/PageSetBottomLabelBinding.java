/*
 * Binds the page-set bottom label layout, a LinearLayout top view holding issue and issue_date
 * TextViews. Both inflate overloads end in bind, which finds the two children by id and constructs
 * the binding only when both exist.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PageSetBottomLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView issue;

  @NonNull
  public final TextView issueDate;

  private PageSetBottomLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView issue,
      @NonNull TextView issueDate) {
    this.rootView = rootView;
    this.issue = issue;
    this.issueDate = issueDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSetBottomLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSetBottomLabelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the label's own top view, with parent used only for layout
    // params. attachToParent true therefore needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.page_set_bottom_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSetBottomLabelBinding bind(@NonNull View rootView) {
    // Each lookup leaves the id set, so a missing view is reported by its resource name.
    int id;
    // With two lookups, a missing issue view is reported even when issue_date is missing too,
    // because the block breaks at the first null.
    missingId: {
      id = R.id.issue;
      TextView issue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issue == null) {
        break missingId;
      }

      id = R.id.issue_date;
      TextView issueDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueDate == null) {
        break missingId;
      }

      // Both children were found. A top view that is not a LinearLayout throws ClassCastException
      // on this cast.
      return new PageSetBottomLabelBinding((LinearLayout) rootView, issue, issueDate);
    }
    // Runs only after a break. id is either issue or issue_date, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the collection_dialog_pages layout, which are the issue,
 * page_set_view and pages children under a LinearLayout root. Both inflate overloads end in bind,
 * so every instance has passed the same lookup. Bind stores the found views in final fields, or
 * throws NullPointerException naming the first ID it cannot find instead of returning a partial
 * binding.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.PagesView;

public final class CollectionDialogPagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView issue;

  @NonNull
  public final PagesView pageSetView;

  @NonNull
  public final TextView pages;

  private CollectionDialogPagesBinding(@NonNull LinearLayout rootView, @NonNull TextView issue,
      @NonNull PagesView pageSetView, @NonNull TextView pages) {
    this.rootView = rootView;
    this.issue = issue;
    this.pageSetView = pageSetView;
    this.pages = pages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionDialogPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionDialogPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the view.
    // Attaching happens in the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.collection_dialog_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionDialogPagesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so after a break, id names the view that was missing.
    // For example, if issue is found but page_set_view is not, the message names page_set_view and
    // pages is never looked up.
    missingId: {
      id = R.id.issue;
      TextView issue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issue == null) {
        break missingId;
      }

      id = R.id.page_set_view;
      PagesView pageSetView = (PagesView) ViewBindings.findChildViewById(rootView, id);
      if (pageSetView == null) {
        break missingId;
      }

      id = R.id.pages;
      TextView pages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      return new CollectionDialogPagesBinding((LinearLayout) rootView, issue, pageSetView, pages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the children of the article_native_bookmarks_item_view layout. Both
 * inflate overloads create the view tree and pass it to bind, which is the only place an instance
 * is built; bind also works on a view that already exists. bind resolves six children in a fixed
 * order and wraps bottom_panel in its own ArticleNativeHomefeedBottomPanelBinding. It throws on
 * the first child it cannot find. Every field is final, so a binding stays tied to one view tree.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleNativeBookmarksItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding, so the panel's inner views are reached as fields of bottomPanel.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private ArticleNativeBookmarksItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedBottomPanelBinding bottomPanel,
      @NonNull TextView description, @NonNull ImageView downloadedIcon,
      @NonNull View paralaxPlaceholder, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNativeBookmarksItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNativeBookmarksItemViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach: a non-null parent only lends layout params, and
    // addView below does the attaching. This way the inflated view itself is what bind receives.
    // Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.article_native_bookmarks_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleNativeBookmarksItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id of the absent
    // child; with status missing, for example, the exception names the status resource. A child of
    // the wrong class instead throws ClassCastException at its cast.
    missingId: {
      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // This bind checks the panel's own children and throws for the first missing one, so the
      // lookups below are skipped.
      ArticleNativeHomefeedBottomPanelBinding bottomPanelBinding = ArticleNativeHomefeedBottomPanelBinding.bind(bottomPanel);

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.downloadedIcon;
      ImageView downloadedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.paralax_placeholder;
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ArticleNativeBookmarksItemViewBinding((ConstraintLayout) rootView, bottomPanelBinding,
          description, downloadedIcon, paralaxPlaceholder, status, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

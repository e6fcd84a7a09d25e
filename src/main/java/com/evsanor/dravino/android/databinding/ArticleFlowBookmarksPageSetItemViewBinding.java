/*
 * Binds the views of one bookmarks page-set item layout to typed fields under a ConstraintLayout
 * root. Both inflate overloads end in bind, which can also be called on a view already inflated
 * from that layout. bind looks up seven child views by id in a fixed order and builds the holder
 * only if every one is found. The first absent view is reported by resource name in a
 * NullPointerException.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.PageSetView;

public final class ArticleFlowBookmarksPageSetItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final PageSetView pagesFrame;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPagesAmount;

  private ArticleFlowBookmarksPageSetItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView imageContextMenu,
      @NonNull PageSetView pagesFrame, @NonNull View paralaxPlaceholder, @NonNull TextView status,
      @NonNull TextView tvDate, @NonNull TextView tvPagesAmount) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageContextMenu = imageContextMenu;
    this.pagesFrame = pagesFrame;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.tvDate = tvDate;
    this.tvPagesAmount = tvPagesAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowBookmarksPageSetItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowBookmarksPageSetItemViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards, so parent only supplies the root's
    // layout parameters here; parent must be non-null whenever attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.article_flow_bookmarks_page_set_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowBookmarksPageSetItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only route to the throw below. Example: if pages_frame is
    // absent, guideline and image_contextMenu are found, id holds R.id.pages_frame at the break,
    // and the three later views are never looked up.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_contextMenu;
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
        break missingId;
      }

      id = R.id.pages_frame;
      PageSetView pagesFrame = (PageSetView) ViewBindings.findChildViewById(rootView, id);
      if (pagesFrame == null) {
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

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_pages_amount;
      TextView tvPagesAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPagesAmount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root class fails
      // here with a ClassCastException, not the missing-view error.
      return new ArticleFlowBookmarksPageSetItemViewBinding((ConstraintLayout) rootView, guideline,
          imageContextMenu, pagesFrame, paralaxPlaceholder, status, tvDate, tvPagesAmount);
    }
    // id still holds the lookup that failed, so getResourceName yields its full name, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

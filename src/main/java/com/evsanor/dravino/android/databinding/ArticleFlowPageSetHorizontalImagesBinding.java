/*
 * Binds the article_flow_page_set_horizontal_images layout, whose root is a ScrollView holding a
 * LinearLayout with the page_holder_frame ID. Only the LinearLayout is looked up; the scroll field
 * reuses the root.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleFlowPageSetHorizontalImagesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout pageHolderFrame;

  /**
   * Refers to the same object as the root returned by getRoot, so changes through either reference
   * affect one view.
   */
  @NonNull
  public final ScrollView pageHolderFrameScroll;

  private ArticleFlowPageSetHorizontalImagesBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout pageHolderFrame, @NonNull ScrollView pageHolderFrameScroll) {
    this.rootView = rootView;
    this.pageHolderFrame = pageHolderFrame;
    this.pageHolderFrameScroll = pageHolderFrameScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowPageSetHorizontalImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowPageSetHorizontalImagesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_flow_page_set_horizontal_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowPageSetHorizontalImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById skips the root itself, which is why only the child is looked up by ID
      // and the scroll view is taken from rootView directly.
      id = R.id.page_holder_frame;
      LinearLayout pageHolderFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageHolderFrame == null) {
        break missingId;
      }

      // The root scroll view doubles as the page holder's scroll container
      ScrollView pageHolderFrameScroll = (ScrollView) rootView;

      // Both ScrollView arguments come from rootView. The cast throws ClassCastException if the
      // root is another type.
      return new ArticleFlowPageSetHorizontalImagesBinding((ScrollView) rootView, pageHolderFrame,
          pageHolderFrameScroll);
    }
    // Only page_holder_frame can be missing here, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

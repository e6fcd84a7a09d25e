/*
 * Binds the animated_page_preview layout: a FrameLayout root, also exposed as bottomToolbar,
 * holding two CardView containers, each with an ImageView page preview. inflate builds the tree
 * and calls bind. bind resolves the four children in a fixed order and stops at the first absent
 * one, throwing a NullPointerException whose message carries that view's resource name. getRoot
 * and bottomToolbar return the same object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class AnimatedPagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final ImageView pagePreview1;

  @NonNull
  public final ImageView pagePreview2;

  @NonNull
  public final CardView pagePreviewContainer1;

  @NonNull
  public final CardView pagePreviewContainer2;

  private AnimatedPagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomToolbar, @NonNull ImageView pagePreview1,
      @NonNull ImageView pagePreview2, @NonNull CardView pagePreviewContainer1,
      @NonNull CardView pagePreviewContainer2) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.pagePreview1 = pagePreview1;
    this.pagePreview2 = pagePreview2;
    this.pagePreviewContainer1 = pagePreviewContainer1;
    this.pagePreviewContainer2 = pagePreviewContainer2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedPagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedPagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root takes layout parameters from it.
    // Attaching happens below only when requested, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.animated_page_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedPagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottomToolbar is not looked up by id. It is the root cast to FrameLayout, and this cast
      // runs before any child lookup.
      FrameLayout bottomToolbar = (FrameLayout) rootView;

      // Lookups run in this order. For example, if page_preview_1 exists but page_preview_2 does
      // not, id is left at page_preview_2 and that name appears in the exception.
      id = R.id.page_preview_1;
      ImageView pagePreview1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pagePreview1 == null) {
        break missingId;
      }

      id = R.id.page_preview_2;
      ImageView pagePreview2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pagePreview2 == null) {
        break missingId;
      }

      id = R.id.page_preview_container_1;
      CardView pagePreviewContainer1 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (pagePreviewContainer1 == null) {
        break missingId;
      }

      id = R.id.page_preview_container_2;
      CardView pagePreviewContainer2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (pagePreviewContainer2 == null) {
        break missingId;
      }

      return new AnimatedPagePreviewBinding((FrameLayout) rootView, bottomToolbar, pagePreview1,
          pagePreview2, pagePreviewContainer1, pagePreviewContainer2);
    }
    // Reached only by a break. id is the lookup that returned null, turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

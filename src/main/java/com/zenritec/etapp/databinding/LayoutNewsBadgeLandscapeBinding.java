/*
 * Gives the same typed holder as the portrait badge binding, but inflated from
 * layout_news_badge_landscape: a FrameLayout root plus one required TextView. inflate builds the
 * tree and delegates to bind. bind looks the text view up under the root, throws
 * NullPointerException naming its id if it is absent, and stores the three references.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class LayoutNewsBadgeLandscapeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout badgeFrameLayout;

  /**
   * Found by the same id, badge_text_view, that the portrait badge binding uses, so both bindings
   * reach their text view through an identical lookup.
   */
  @NonNull
  public final TextView badgeTextView;

  private LayoutNewsBadgeLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout badgeFrameLayout, @NonNull TextView badgeTextView) {
    this.rootView = rootView;
    this.badgeFrameLayout = badgeFrameLayout;
    this.badgeTextView = badgeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsBadgeLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsBadgeLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_news_badge_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsBadgeLandscapeBinding bind(@NonNull View rootView) {
    FrameLayout badgeFrameLayout = (FrameLayout) rootView;

    TextView badgeTextView = ViewBindings.findChildViewById(rootView, R.id.badge_text_view);
    if (badgeTextView == null) {
      // Builds the message from the id's full resource name, so it reads as a package:type/entry
      // name ending in id/badge_text_view rather than a raw integer.
      String missingId = rootView.getResources().getResourceName(R.id.badge_text_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutNewsBadgeLandscapeBinding((FrameLayout) rootView, badgeFrameLayout,
        badgeTextView);
  }
}

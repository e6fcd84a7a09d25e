/*
 * Wraps the badge layout, a FrameLayout root with one required TextView, in a typed holder. Both
 * inflate overloads build the tree from layout_news_badge and pass its root to bind, which can
 * also be called on a view inflated elsewhere. bind finds the text view, throws if it is absent,
 * and keeps references to the root and the child.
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

public final class LayoutNewsBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root: bind casts the root rather than searching for a child, so a root that
   * is not a FrameLayout fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout badgeFrameLayout;

  @NonNull
  public final TextView badgeTextView;

  private LayoutNewsBadgeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout badgeFrameLayout,
      @NonNull TextView badgeTextView) {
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
  public static LayoutNewsBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_news_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsBadgeBinding bind(@NonNull View rootView) {
    FrameLayout badgeFrameLayout = (FrameLayout) rootView;

    TextView badgeTextView = ViewBindings.findChildViewById(rootView, R.id.badge_text_view);
    if (badgeTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.badge_text_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutNewsBadgeBinding((FrameLayout) rootView, badgeFrameLayout, badgeTextView);
  }
}

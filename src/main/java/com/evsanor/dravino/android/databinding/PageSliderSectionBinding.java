/*
 * Binds the page slider section layout, whose top view is a RelativeLayout, to typed references
 * for a RelativeLayout found under the root id and the text and textPhone TextViews. The inflate
 * overloads inflate the layout and defer to bind. bind checks each id in turn and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PageSliderSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Separate from rootView: this is the view returned by the lookup of the root id in bind, while
   * rootView is the view passed to bind, and getRoot returns the latter.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textPhone;

  private PageSliderSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull TextView text, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.root = root;
    this.text = text;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the section's own RelativeLayout instead of parent.
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.page_slider_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderSectionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the id set, so a missing view is reported by its resource name.
    int id;
    // Order is root, text, textPhone. If root is absent, the exception names root and the two text
    // views are not checked.
    missingId: {
      id = R.id.root;
      RelativeLayout root = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // Reached only with all three found. The top view must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new PageSliderSectionBinding((RelativeLayout) rootView, root, text, textPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

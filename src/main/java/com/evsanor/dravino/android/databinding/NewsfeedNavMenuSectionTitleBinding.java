/*
 * Wraps the newsfeed navigation menu section title layout, giving typed access to its LinearLayout
 * top view and its see_all, status and title TextViews. Callers either inflate the layout through
 * one of the two inflate overloads or pass an existing view to bind. Both routes end in bind,
 * which resolves every required child by id and is the only caller of the private constructor.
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

public final class NewsfeedNavMenuSectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private NewsfeedNavMenuSectionTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView seeAll, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.seeAll = seeAll;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view rather than parent,
    // while parent, if given, still supplies layout params. Attaching is then done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuSectionTitleBinding bind(@NonNull View rootView) {
    // Each lookup leaves the id set, so a missing view is reported by its resource name.
    int id;
    // The block breaks at the first null lookup. For example, if see_all is absent, status and
    // title are never checked and only see_all is reported.
    missingId: {
      id = R.id.see_all;
      TextView seeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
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

      // Reached only when all three lookups returned non-null. The cast throws ClassCastException
      // if the bound view is not a LinearLayout.
      return new NewsfeedNavMenuSectionTitleBinding((LinearLayout) rootView, seeAll, status,
          title);
    }
    // Runs only after a break, with id still holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

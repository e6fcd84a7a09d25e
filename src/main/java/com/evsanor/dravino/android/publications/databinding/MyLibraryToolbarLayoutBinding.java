/*
 * Gives typed access to the my_library_toolbar_layout layout: a LinearLayout root whose children
 * include a Toolbar, two ImageViews and two TextViews. inflate creates the tree and calls bind.
 * bind finds each child by ID and casts it, then builds the binding only when all five exist;
 * otherwise it throws, naming the first missing ID. The fields are final and set once, so a
 * binding always refers to the views of the single tree it was made from.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class MyLibraryToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID under the root and cast to the appcompat Toolbar, so a view of another class with
   * this ID fails the cast in bind.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvFilterPanel;

  private MyLibraryToolbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar mainToolbar, @NonNull ImageView menu, @NonNull ImageView search,
      @NonNull TextView toolbarTitle, @NonNull TextView tvFilterPanel) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.menu = menu;
    this.search = search;
    this.toolbarTitle = toolbarTitle;
    this.tvFilterPanel = tvFilterPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLibraryToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns this layout's root. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.my_library_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryToolbarLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.main_toolbar;
      Toolbar mainToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return below means all five children were found,
      // checked in the order main_toolbar, menu, search, toolbar_title, tv_filter_panel.
      id = R.id.tv_filter_panel;
      TextView tvFilterPanel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilterPanel == null) {
        break missingId;
      }

      return new MyLibraryToolbarLayoutBinding((LinearLayout) rootView, mainToolbar, menu, search,
          toolbarTitle, tvFilterPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

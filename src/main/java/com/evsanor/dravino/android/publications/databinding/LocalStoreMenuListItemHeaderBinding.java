/*
 * Binds the local_store_menu_list_item_header layout, whose LinearLayout root holds two divider
 * Views, two TextViews, an arrow ImageView and a RecyclerView inside a RelativeLayout. inflate
 * creates the tree and hands it to bind, which looks up seven children by id in a fixed order
 * before building the instance. A missing child stops the lookup and raises NullPointerException
 * naming that id. Unlike the category item binding, the root is not exposed as a separate public
 * field.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class LocalStoreMenuListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomSplitter;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView imageArrowDown;

  /**
   * The view under this id must be a RecyclerView or a subclass, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout listParent;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topSplitter;

  private LocalStoreMenuListItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSplitter, @NonNull TextView count, @NonNull ImageView imageArrowDown,
      @NonNull RecyclerView list, @NonNull RelativeLayout listParent, @NonNull TextView title,
      @NonNull View topSplitter) {
    this.rootView = rootView;
    this.bottomSplitter = bottomSplitter;
    this.count = count;
    this.imageArrowDown = imageArrowDown;
    this.list = list;
    this.listParent = listParent;
    this.title = title;
    this.topSplitter = topSplitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoreMenuListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached view without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreMenuListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the view the parent's layout params;
    // the view is then added only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.local_store_menu_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreMenuListItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bottomSplitter, count, imageArrowDown, list, listParent, title,
    // topSplitter; because id is set before each search, the first null breaks out with id still
    // naming that view, so only one missing view is reported per call.
    missingId: {
      id = R.id.bottomSplitter;
      View bottomSplitter = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitter == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.imageArrowDown;
      ImageView imageArrowDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrowDown == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listParent;
      RelativeLayout listParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (listParent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topSplitter;
      View topSplitter = ViewBindings.findChildViewById(rootView, id);
      if (topSplitter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven lookups succeed, so a wrong
      // root type shows up as ClassCastException only when no id is missing.
      return new LocalStoreMenuListItemHeaderBinding((LinearLayout) rootView, bottomSplitter, count,
          imageArrowDown, list, listParent, title, topSplitter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

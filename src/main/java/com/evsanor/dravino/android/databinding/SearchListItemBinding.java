/*
 * Binds the search result row layout: a RelativeLayout root with an AvatarView, a title, a divider
 * and two RelativeLayout containers, contentView and imageParent. inflate builds it from
 * R.layout.search_list_item. bind requires all five views and throws a NullPointerException with
 * the first missing ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

public final class SearchListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts the view found under R.id.avatar to AvatarView, so the layout must declare that
   * class or a subclass for this ID.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout contentView;

  /**
   * Kept as a plain View, so any view class may carry this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout imageParent;

  @NonNull
  public final TextView title;

  private SearchListItemBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull RelativeLayout contentView, @NonNull View divider,
      @NonNull RelativeLayout imageParent, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentView = contentView;
    this.divider = divider;
    this.imageParent = imageParent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    // Lookup order is avatar, contentView, divider, imageParent, title; when several are missing,
    // the exception reports the earliest in this order, for example avatar over title.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentView;
      RelativeLayout contentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageParent;
      RelativeLayout imageParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed, so a different
      // root class throws ClassCastException rather than the missing-view error.
      return new SearchListItemBinding((RelativeLayout) rootView, avatar, contentView, divider,
          imageParent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

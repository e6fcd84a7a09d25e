/*
 * Finds the child views of one list-item layout by id and holds them as typed fields, so callers
 * avoid repeated lookups and casts. Either inflate overload creates the layout and hands its root
 * to bind. bind looks up each required child in a fixed order and throws as soon as one is
 * missing, naming its resource. The root must be a RelativeLayout, since bind casts it to that
 * type.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.view.BezelImageView;

/**
 * <p>A view binding for {@link com.evsanor.dravino.android.accounts.R.layout#accounts_list_item}</p>
 */
public final class AccountsListItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to RelativeLayout, so getRoot can return the
   * narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BezelImageView avatar;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView title;

  private AccountsListItemBinding(@NonNull RelativeLayout rootView, @NonNull BezelImageView avatar,
      @NonNull TextView count, @NonNull ImageView plus, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.count = count;
    this.plus = plus;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * <p>Inflates the view binding for {@link AccountsListItemBinding} with layout R.layout.accounts_list_item.</p>
   */
  @NonNull
  public static AccountsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * <p>Inflates the view binding for {@link AccountsListItemBinding} with layout R.layout.accounts_list_item
   * and adds it to {@code parent} when {@code attachToParent} is true.</p>
   */
  @NonNull
  public static AccountsListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root;
    // attachToRoot stays false, and attaching is done separately below.
    final View root = inflater.inflate(R.layout.accounts_list_item, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsListItemBinding bind(@NonNull View rootView) {
    // id holds the id of the first missing required view when the block is left early.
    int id;
    // Each required lookup stores its id in id before checking for null, so a break leaves the id
    // of the first missing view. For example, if avatar and count are found but plus is not, id
    // holds R.id.plus and title is never searched.
    missingId: {
      id = R.id.avatar;
      BezelImageView avatar = (BezelImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four children were found at this point, so the constructor always receives non-null
      // views.
      return new AccountsListItemBinding((RelativeLayout) rootView, avatar, count, plus, title);
    }
    // This is reached only through a break; getResourceName turns the int id into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

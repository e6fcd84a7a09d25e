/*
 * Binds the views of the article_socialinfo_bookmark layout to typed fields so callers do not
 * repeat lookups by ID. Both inflate overloads load the layout and pass the new root to bind. bind
 * can also wrap a root that was inflated elsewhere. bind resolves six child views in a fixed order
 * and constructs the object only when all six are found; otherwise it throws, naming the first
 * missing ID. The fields are final and refer to the views inside the bound tree.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

public final class ArticleSocialinfoBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout commentLayoutHeader;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ArticleSocialinfoBookmarkBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull LinearLayout commentLayoutHeader, @NonNull TextView postDate, @NonNull TextView text,
      @NonNull TextView textMore, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentLayoutHeader = commentLayoutHeader;
    this.postDate = postDate;
    this.text = text;
    this.textMore = textMore;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleSocialinfoBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the inflater without a parent to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleSocialinfoBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. attachToRoot is
    // false, so the tree is not added yet; the explicit addView below does that only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.article_socialinfo_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleSocialinfoBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. A break out of this block therefore leaves
    // id pointing at the exact view that was not found.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_layout_header;
      LinearLayout commentLayoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentLayoutHeader == null) {
        break missingId;
      }

      id = R.id.post_date;
      TextView postDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException even
      // after all six children were found.
      return new ArticleSocialinfoBookmarkBinding((LinearLayout) rootView, avatar,
          commentLayoutHeader, postDate, text, textMore, username);
    }
    // getResourceName gives the package:id/entry form. For example, if avatar is absent, the
    // message ends in id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds four views of the article_flow_page_set layout under a LinearLayout root: an avatar, an
 * owner label, a context-menu image and a PageSetView. Either inflate method hands the inflated
 * root to bind. bind finds the four views in declaration order and creates the binding only when
 * each exists with its expected class.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.PageSetView;
import com.evsanor.dravino.android.view.AvatarView;

public final class ArticleFlowPageSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final TextView owner;

  @NonNull
  public final PageSetView pagesFrame;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private ArticleFlowPageSetBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull ImageView imageContextMenu, @NonNull TextView owner,
      @NonNull PageSetView pagesFrame) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageContextMenu = imageContextMenu;
    this.owner = owner;
    this.pagesFrame = pagesFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowPageSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowPageSetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params while attachToParent is handled below, so the
    // value returned here is the LinearLayout root itself.
    View root = inflater.inflate(R.layout.article_flow_page_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowPageSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_contextMenu;
      // A view with this ID that is not an ImageView or a subclass makes the cast throw
      // ClassCastException, rather than reaching the error path below.
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.pages_frame;
      PageSetView pagesFrame = (PageSetView) ViewBindings.findChildViewById(rootView, id);
      if (pagesFrame == null) {
        break missingId;
      }

      return new ArticleFlowPageSetBinding((LinearLayout) rootView, avatar, imageContextMenu, owner,
          pagesFrame);
    }
    // If no descendant had the ID, the message reports the full resource name of the first missing
    // view. For example, it reports package:id/owner when avatar and image_contextMenu were found
    // but owner was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

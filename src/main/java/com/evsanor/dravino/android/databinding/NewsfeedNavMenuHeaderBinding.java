/*
 * Binds the newsfeed_nav_menu_header layout to typed fields; its root LinearLayout holds four
 * container layouts, each with a matching icon. The inflate overloads inflate the layout and pass
 * the root to bind. bind looks up all eight children by id, each container before its icon, and
 * throws naming the first one absent. A binding is constructed only after all eight lookups
 * succeed, so every public field is non-null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class NewsfeedNavMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each LinearLayout field pairs with the ImageView declared after it: font with fontIcon, listen
   * with listenIcon, newPost with newPostIcon and translate with translateIcon.
   */
  @NonNull
  public final LinearLayout font;

  @NonNull
  public final ImageView fontIcon;

  @NonNull
  public final LinearLayout listen;

  @NonNull
  public final ImageView listenIcon;

  @NonNull
  public final LinearLayout newPost;

  @NonNull
  public final ImageView newPostIcon;

  @NonNull
  public final LinearLayout translate;

  @NonNull
  public final ImageView translateIcon;

  /**
   * Arguments follow the field order, and bind passes them in the same sequence it looks them up.
   */
  private NewsfeedNavMenuHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout font, @NonNull ImageView fontIcon, @NonNull LinearLayout listen,
      @NonNull ImageView listenIcon, @NonNull LinearLayout newPost,
      @NonNull ImageView newPostIcon, @NonNull LinearLayout translate,
      @NonNull ImageView translateIcon) {
    this.rootView = rootView;
    this.font = font;
    this.fontIcon = fontIcon;
    this.listen = listen;
    this.listenIcon = listenIcon;
    this.newPost = newPost;
    this.newPostIcon = newPostIcon;
    this.translate = translate;
    this.translateIcon = translateIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedNavMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedNavMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, since attachToRoot is false; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.newsfeed_nav_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedNavMenuHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.font;
      LinearLayout font = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      // Java names use camel case while layout ids use underscores, so fontIcon, listenIcon,
      // newPost, newPostIcon and translateIcon map to font_icon, listen_icon, new_post,
      // new_post_icon and translate_icon.
      id = R.id.font_icon;
      ImageView fontIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fontIcon == null) {
        break missingId;
      }

      id = R.id.listen;
      LinearLayout listen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listen == null) {
        break missingId;
      }

      id = R.id.listen_icon;
      ImageView listenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listenIcon == null) {
        break missingId;
      }

      id = R.id.new_post;
      LinearLayout newPost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPost == null) {
        break missingId;
      }

      id = R.id.new_post_icon;
      ImageView newPostIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newPostIcon == null) {
        break missingId;
      }

      id = R.id.translate;
      LinearLayout translate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      id = R.id.translate_icon;
      ImageView translateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (translateIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new NewsfeedNavMenuHeaderBinding((LinearLayout) rootView, font, fontIcon, listen,
          listenIcon, newPost, newPostIcon, translate, translateIcon);
    }
    // Lookups stop at the first failure, so if both listen and translate are missing, only the
    // listen resource is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

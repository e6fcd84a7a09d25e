/*
 * Gives typed access to the views of the nav_menu_profile_header layout, so callers get each child
 * from a final field instead of looking up ids themselves. Both inflate overloads build the layout
 * and pass its root to bind. bind can also be called on its own for a root that was already
 * inflated. bind looks up all 26 child ids in a fixed order and either builds the binding with
 * every view or throws, naming the first id it could not find. A binding object therefore never
 * holds a null view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

/**
 * Each instance is immutable: every field is final and is assigned once in the private
 * constructor. The constructor runs only after bind has found every view.
 */
public final class NavMenuProfileHeaderBinding implements ViewBinding {
  /**
   * AvatarView is a project view class. bind casts whatever it finds under R.id.avatar to it, so a
   * view of another class under that id fails with ClassCastException.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView channelAddress;

  @NonNull
  public final ImageView channelCover;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final FrameLayout channelTopImage;

  /**
   * Typed as plain View because bind does not cast it, so any view class under R.id.divider is
   * accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout follow;

  @NonNull
  public final ImageView followImage;

  @NonNull
  public final TextView followText;

  /**
   * menuMy and menuOther are both required, and so are their font, listen and translate children.
   * The layout must contain both groups even if only one is shown at a time.
   */
  @NonNull
  public final LinearLayout menuMy;

  @NonNull
  public final LinearLayout menuOther;

  @NonNull
  public final LinearLayout myFont;

  @NonNull
  public final ImageView myFontIcon;

  @NonNull
  public final LinearLayout myListen;

  @NonNull
  public final ImageView myListenIcon;

  @NonNull
  public final LinearLayout myTranslate;

  @NonNull
  public final ImageView myTranslateIcon;

  @NonNull
  public final LinearLayout newPost;

  @NonNull
  public final ImageView newPostIcon;

  @NonNull
  public final LinearLayout otherFont;

  @NonNull
  public final ImageView otherFontIcon;

  @NonNull
  public final LinearLayout otherListen;

  @NonNull
  public final ImageView otherListenIcon;

  @NonNull
  public final LinearLayout otherTranslate;

  @NonNull
  public final ImageView otherTranslateIcon;

  @NonNull
  public final LinearLayout toolsBlock;

  /**
   * The root is private and exposed only through getRoot. It is the same object bind received,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so bind is the only way to get an instance. The argument order here must match the
   * call in bind exactly. Several parameters share a type, so swapping two of them would still
   * compile but would bind the wrong views.
   */
  private NavMenuProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView channelAddress, @NonNull ImageView channelCover,
      @NonNull TextView channelName, @NonNull FrameLayout channelTopImage, @NonNull View divider,
      @NonNull LinearLayout follow, @NonNull ImageView followImage, @NonNull TextView followText,
      @NonNull LinearLayout menuMy, @NonNull LinearLayout menuOther, @NonNull LinearLayout myFont,
      @NonNull ImageView myFontIcon, @NonNull LinearLayout myListen, @NonNull ImageView myListenIcon,
      @NonNull LinearLayout myTranslate, @NonNull ImageView myTranslateIcon,
      @NonNull LinearLayout newPost, @NonNull ImageView newPostIcon,
      @NonNull LinearLayout otherFont, @NonNull ImageView otherFontIcon,
      @NonNull LinearLayout otherListen, @NonNull ImageView otherListenIcon,
      @NonNull LinearLayout otherTranslate, @NonNull ImageView otherTranslateIcon,
      @NonNull LinearLayout toolsBlock) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.channelAddress = channelAddress;
    this.channelCover = channelCover;
    this.channelName = channelName;
    this.channelTopImage = channelTopImage;
    this.divider = divider;
    this.follow = follow;
    this.followImage = followImage;
    this.followText = followText;
    this.menuMy = menuMy;
    this.menuOther = menuOther;
    this.myFont = myFont;
    this.myFontIcon = myFontIcon;
    this.myListen = myListen;
    this.myListenIcon = myListenIcon;
    this.myTranslate = myTranslate;
    this.myTranslateIcon = myTranslateIcon;
    this.newPost = newPost;
    this.newPostIcon = newPostIcon;
    this.otherFont = otherFont;
    this.otherFontIcon = otherFontIcon;
    this.otherListen = otherListen;
    this.otherListenIcon = otherListenIcon;
    this.otherTranslate = otherTranslate;
    this.otherTranslateIcon = otherTranslateIcon;
    this.toolsBlock = toolsBlock;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers can use LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. The caller must
   * add it somewhere before it is shown.
   */
  @NonNull
  public static NavMenuProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent without adding the view yet. The optional add happens just below.
    View root = inflater.inflate(R.layout.nav_menu_profile_header, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    // Adding happens before bind, so a root missing a child is already attached when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout that holds every required id. If it is not a
   * LinearLayout, the cast in the constructor call throws ClassCastException, but only after all
   * 26 lookups succeed.
   */
  @NonNull
  public static NavMenuProfileHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    // The order of the lookups decides which id is reported. For example, if channel_name and
    // tools_block are both absent, id still holds channel_name when the block exits, and
    // tools_block is never tried.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.channel_address;
      TextView channelAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelAddress == null) {
        break missingId;
      }

      id = R.id.channel_cover;
      ImageView channelCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelCover == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_top_image;
      FrameLayout channelTopImage = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelTopImage == null) {
        break missingId;
      }

      // This lookup has no cast, matching the plain View field.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.follow;
      LinearLayout follow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.follow_image;
      ImageView followImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (followImage == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.menu_my;
      LinearLayout menuMy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuMy == null) {
        break missingId;
      }

      id = R.id.menu_other;
      LinearLayout menuOther = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuOther == null) {
        break missingId;
      }

      id = R.id.my_font;
      LinearLayout myFont = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myFont == null) {
        break missingId;
      }

      id = R.id.my_font_icon;
      ImageView myFontIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myFontIcon == null) {
        break missingId;
      }

      id = R.id.my_listen;
      LinearLayout myListen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myListen == null) {
        break missingId;
      }

      id = R.id.my_listen_icon;
      ImageView myListenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myListenIcon == null) {
        break missingId;
      }

      id = R.id.my_translate;
      LinearLayout myTranslate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myTranslate == null) {
        break missingId;
      }

      id = R.id.my_translate_icon;
      ImageView myTranslateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myTranslateIcon == null) {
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

      id = R.id.other_font;
      LinearLayout otherFont = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherFont == null) {
        break missingId;
      }

      id = R.id.other_font_icon;
      ImageView otherFontIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherFontIcon == null) {
        break missingId;
      }

      id = R.id.other_listen;
      LinearLayout otherListen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherListen == null) {
        break missingId;
      }

      id = R.id.other_listen_icon;
      ImageView otherListenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherListenIcon == null) {
        break missingId;
      }

      id = R.id.other_translate;
      LinearLayout otherTranslate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherTranslate == null) {
        break missingId;
      }

      id = R.id.other_translate_icon;
      ImageView otherTranslateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherTranslateIcon == null) {
        break missingId;
      }

      id = R.id.tools_block;
      LinearLayout toolsBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsBlock == null) {
        break missingId;
      }

      // This is reached only when no lookup returned null, so every argument is non-null.
      return new NavMenuProfileHeaderBinding((LinearLayout) rootView, avatar, channelAddress,
          channelCover, channelName, channelTopImage, divider, follow, followImage, followText,
          menuMy, menuOther, myFont, myFontIcon, myListen, myListenIcon, myTranslate,
          myTranslateIcon, newPost, newPostIcon, otherFont, otherFontIcon, otherListen,
          otherListenIcon, otherTranslate, otherTranslateIcon, toolsBlock);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than a custom type. Callers
    // that want to handle a mismatched layout must catch that exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated about-screen layout so callers get typed references to its logo images, button
 * containers, toolbar and text views without repeated lookups. Both inflate overloads go through
 * one path: the layout is inflated, optionally added to a parent, and passed to bind. bind
 * resolves each child view by id, in a fixed order, and stops at the first required view that is
 * absent by throwing an exception naming that id. The finished object holds only final references,
 * so it reflects the view tree as it was when bind ran.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

/**
 * Instances come only from bind, since the constructor is private, so every non-null field was
 * checked against the layout before construction.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo1;

  @NonNull
  public final LinearLayout llButtonFacebook;

  @NonNull
  public final LinearLayout llButtonInstagram;

  @NonNull
  public final LinearLayout llButtonLegal;

  @NonNull
  public final LinearLayout llButtonOnlineView;

  @NonNull
  public final LinearLayout llButtonPrivacyPolicy;

  @NonNull
  public final LinearLayout llButtonTwitter;

  @NonNull
  public final LinearLayout llButtonYoutube;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final ImageView logo2;

  /**
   * This is the root view itself, cast to RelativeLayout, so it is the same object that getRoot
   * returns rather than a separately found child.
   */
  @NonNull
  public final RelativeLayout mainRootView;

  /**
   * Unlike the other views, this one is not checked for null in bind and may be null when the
   * layout has no view with the toolbar id.
   */
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvButtonOnlineViewText;

  @NonNull
  public final TextView tvVersion;

  private FragmentAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo1,
      @NonNull LinearLayout llButtonFacebook, @NonNull LinearLayout llButtonInstagram,
      @NonNull LinearLayout llButtonLegal, @NonNull LinearLayout llButtonOnlineView,
      @NonNull LinearLayout llButtonPrivacyPolicy, @NonNull LinearLayout llButtonTwitter,
      @NonNull LinearLayout llButtonYoutube, @NonNull LinearLayout llLogo,
      @NonNull ImageView logo2, @NonNull RelativeLayout mainRootView, Toolbar toolbar,
      @NonNull TextView tvButtonOnlineViewText, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo1 = ivLogo1;
    this.llButtonFacebook = llButtonFacebook;
    this.llButtonInstagram = llButtonInstagram;
    this.llButtonLegal = llButtonLegal;
    this.llButtonOnlineView = llButtonOnlineView;
    this.llButtonPrivacyPolicy = llButtonPrivacyPolicy;
    this.llButtonTwitter = llButtonTwitter;
    this.llButtonYoutube = llButtonYoutube;
    this.llLogo = llLogo;
    this.logo2 = logo2;
    this.mainRootView = mainRootView;
    this.toolbar = toolbar;
    this.tvButtonOnlineViewText = tvButtonOnlineViewText;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attachToRoot false so the inflater can use it to build
    // layout params for the root, while adding the view stays under the control of the flag below.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Any required lookup that returns null breaks out of this block and falls through to the
    // throw below. For example, if only the legal button container is absent, the first three
    // lookups succeed, the fourth returns null and breaks with id still set to its id, and the
    // later views are never looked up.
    missingId: {
      id = R.id.iv_logo1;
      ImageView ivLogo1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo1 == null) {
        break missingId;
      }

      id = R.id.ll_button_facebook;
      LinearLayout llButtonFacebook = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonFacebook == null) {
        break missingId;
      }

      id = R.id.ll_button_instagram;
      LinearLayout llButtonInstagram = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonInstagram == null) {
        break missingId;
      }

      id = R.id.ll_button_legal;
      LinearLayout llButtonLegal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonLegal == null) {
        break missingId;
      }

      id = R.id.ll_button_online_view;
      LinearLayout llButtonOnlineView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonOnlineView == null) {
        break missingId;
      }

      id = R.id.ll_button_privacy_policy;
      LinearLayout llButtonPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_button_twitter;
      LinearLayout llButtonTwitter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonTwitter == null) {
        break missingId;
      }

      id = R.id.ll_button_youtube;
      LinearLayout llButtonYoutube = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtonYoutube == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      LinearLayout llLogo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.logo2;
      ImageView logo2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo2 == null) {
        break missingId;
      }

      // No lookup is needed here. The cast throws ClassCastException if the given root is not a
      // RelativeLayout.
      RelativeLayout mainRootView = (RelativeLayout) rootView;

      id = R.id.toolbar;
      // There is no null check, so a missing toolbar still produces a binding, with that field
      // left null.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_button_online_view_text;
      TextView tvButtonOnlineViewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvButtonOnlineViewText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new FragmentAboutBinding((RelativeLayout) rootView, ivLogo1, llButtonFacebook,
          llButtonInstagram, llButtonLegal, llButtonOnlineView, llButtonPrivacyPolicy,
          llButtonTwitter, llButtonYoutube, llLogo, logo2, mainRootView, toolbar,
          tvButtonOnlineViewText, tvVersion);
    }
    // This is reached only after a break. getResourceName turns the numeric id into its resource
    // name, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

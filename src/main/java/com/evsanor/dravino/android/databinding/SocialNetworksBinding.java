/*
 * Wraps the social_networks layout so its six icon views are reached through fields rather than
 * through repeated id lookups. Either inflate overload creates the tree and hands it to bind. bind
 * finds each required child by id, stops at the first one that is absent, and otherwise passes all
 * six with the root to the private constructor, so a built binding never holds a null view.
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

public final class SocialNetworksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView communicateEmail;

  @NonNull
  public final ImageView communicateFacebook;

  @NonNull
  public final ImageView communicateGoogle;

  @NonNull
  public final ImageView communicatePhone;

  @NonNull
  public final ImageView communicateTwitter;

  @NonNull
  public final ImageView communicateWeb;

  private SocialNetworksBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView communicateEmail, @NonNull ImageView communicateFacebook,
      @NonNull ImageView communicateGoogle, @NonNull ImageView communicatePhone,
      @NonNull ImageView communicateTwitter, @NonNull ImageView communicateWeb) {
    this.rootView = rootView;
    this.communicateEmail = communicateEmail;
    this.communicateFacebook = communicateFacebook;
    this.communicateGoogle = communicateGoogle;
    this.communicatePhone = communicatePhone;
    this.communicateTwitter = communicateTwitter;
    this.communicateWeb = communicateWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialNetworksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialNetworksBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it without attaching
    // the tree. The attach happens below only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.social_networks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialNetworksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and id keeps the one being tried, so a break reports that
      // view. With communicate_email and communicate_facebook both absent, only communicate_email
      // is named.
      id = R.id.communicate_email;
      ImageView communicateEmail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (communicateEmail == null) {
        break missingId;
      }

      id = R.id.communicate_facebook;
      ImageView communicateFacebook = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (communicateFacebook == null) {
        break missingId;
      }

      id = R.id.communicate_google;
      ImageView communicateGoogle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (communicateGoogle == null) {
        break missingId;
      }

      id = R.id.communicate_phone;
      ImageView communicatePhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (communicatePhone == null) {
        break missingId;
      }

      id = R.id.communicate_twitter;
      ImageView communicateTwitter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (communicateTwitter == null) {
        break missingId;
      }

      id = R.id.communicate_web;
      ImageView communicateWeb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (communicateWeb == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a missing child
      // is reported before a wrong root type.
      return new SocialNetworksBinding((LinearLayout) rootView, communicateEmail,
          communicateFacebook, communicateGoogle, communicatePhone, communicateTwitter,
          communicateWeb);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

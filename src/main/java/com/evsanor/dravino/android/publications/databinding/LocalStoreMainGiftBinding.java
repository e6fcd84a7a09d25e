/*
 * Wraps the local_store_main_gift layout: a CardView root with an enableLocalServices
 * MaterialButton, a hotspotBannerClose image and two text views, hotspotBannerNotNow and
 * hotspotLearmore. The inflate overloads create the tree and delegate to bind. Bind finds the four
 * children by id in that order and builds the holder only if all are present, so every public
 * field is set to a found view.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

public final class LocalStoreMainGiftBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton enableLocalServices;

  @NonNull
  public final ImageView hotspotBannerClose;

  @NonNull
  public final TextView hotspotBannerNotNow;

  @NonNull
  public final TextView hotspotLearmore;

  private LocalStoreMainGiftBinding(@NonNull CardView rootView,
      @NonNull MaterialButton enableLocalServices, @NonNull ImageView hotspotBannerClose,
      @NonNull TextView hotspotBannerNotNow, @NonNull TextView hotspotLearmore) {
    this.rootView = rootView;
    this.enableLocalServices = enableLocalServices;
    this.hotspotBannerClose = hotspotBannerClose;
    this.hotspotBannerNotNow = hotspotBannerNotNow;
    this.hotspotLearmore = hotspotLearmore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoreMainGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreMainGiftBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the card layout params from parent without
    // attaching it. addView below attaches the card on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.local_store_main_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreMainGiftBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Any null lookup exits this block, and only the exception path follows it. For example, if
    // the button and close image are found but hotspotBannerNotNow is missing, id stays at
    // R.id.hotspot_banner_not_now and the last lookup is skipped.
    missingId: {
      id = R.id.enable_local_services;
      MaterialButton enableLocalServices = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (enableLocalServices == null) {
        break missingId;
      }

      id = R.id.hotspot_banner_close;
      ImageView hotspotBannerClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotspotBannerClose == null) {
        break missingId;
      }

      id = R.id.hotspot_banner_not_now;
      TextView hotspotBannerNotNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotspotBannerNotNow == null) {
        break missingId;
      }

      id = R.id.hotspot_learmore;
      TextView hotspotLearmore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotspotLearmore == null) {
        break missingId;
      }

      // rootView must be a CardView, the type getRoot returns, or this cast throws.
      return new LocalStoreMainGiftBinding((CardView) rootView, enableLocalServices,
          hotspotBannerClose, hotspotBannerNotNow, hotspotLearmore);
    }
    // getResourceName returns the package:type/entry form, which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

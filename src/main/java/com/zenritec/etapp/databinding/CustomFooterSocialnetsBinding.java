/*
 * Binds the custom_footer_socialnets layout, exposing five required image views, one per social
 * network icon. Both inflate overloads inflate the layout detached, attach it when asked and pass
 * the root to bind. bind checks the five icons in a fixed order and throws a NullPointerException
 * naming the first one missing, so every field of a returned instance is non-null.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class CustomFooterSocialnetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView footerFbIcon;

  @NonNull
  public final ImageView footerInsIcon;

  @NonNull
  public final ImageView footerTwIcon;

  @NonNull
  public final ImageView footerWpsIcon;

  @NonNull
  public final ImageView footerYtIcon;

  private CustomFooterSocialnetsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView footerFbIcon, @NonNull ImageView footerInsIcon,
      @NonNull ImageView footerTwIcon, @NonNull ImageView footerWpsIcon,
      @NonNull ImageView footerYtIcon) {
    this.rootView = rootView;
    this.footerFbIcon = footerFbIcon;
    this.footerInsIcon = footerInsIcon;
    this.footerTwIcon = footerTwIcon;
    this.footerWpsIcon = footerWpsIcon;
    this.footerYtIcon = footerYtIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFooterSocialnetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFooterSocialnetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the returned view is the layout's own root, not parent.
    View root = inflater.inflate(R.layout.custom_footer_socialnets, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFooterSocialnetsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for all five failures: each null lookup breaks out
    // with id still set to that icon's ID.
    missingId: {
      id = R.id.footer_fb_icon;
      ImageView footerFbIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerFbIcon == null) {
        break missingId;
      }

      id = R.id.footer_ins_icon;
      ImageView footerInsIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerInsIcon == null) {
        break missingId;
      }

      id = R.id.footer_tw_icon;
      ImageView footerTwIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerTwIcon == null) {
        break missingId;
      }

      // If both footer_wps_icon and footer_yt_icon are missing, the break here means only
      // footer_wps_icon appears in the message.
      id = R.id.footer_wps_icon;
      ImageView footerWpsIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerWpsIcon == null) {
        break missingId;
      }

      id = R.id.footer_yt_icon;
      ImageView footerYtIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerYtIcon == null) {
        break missingId;
      }

      // Only reached once all five icons are found; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CustomFooterSocialnetsBinding((LinearLayout) rootView, footerFbIcon, footerInsIcon,
          footerTwIcon, footerWpsIcon, footerYtIcon);
    }
    // getResourceName turns the failing int into a name such as package:id/footer_yt_icon for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.show_original_view, a RelativeLayout root holding one ImageView and two
 * TextViews. The root is exposed twice, through getRoot and as the public field
 * translationDisclaimer, and both refer to the same object. inflate routes every tree through
 * bind, which requires the three children and builds the binding only when all are present; a
 * missing one ends in a NullPointerException naming its resource.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ShowOriginalViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the ID iv_translated_info; the field name follows that ID as it stands.
   */
  @NonNull
  public final ImageView ivTranslatedInfo;

  /**
   * Same object as rootView, so changing it, for example its visibility, changes the whole bound
   * root.
   */
  @NonNull
  public final RelativeLayout translationDisclaimer;

  @NonNull
  public final TextView tvShowOriginal;

  @NonNull
  public final TextView tvTranslatedInto;

  private ShowOriginalViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTranslatedInfo, @NonNull RelativeLayout translationDisclaimer,
      @NonNull TextView tvShowOriginal, @NonNull TextView tvTranslatedInto) {
    this.rootView = rootView;
    this.ivTranslatedInfo = ivTranslatedInfo;
    this.translationDisclaimer = translationDisclaimer;
    this.tvShowOriginal = tvShowOriginal;
    this.tvTranslatedInto = tvTranslatedInto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowOriginalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowOriginalViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only reads layout params from parent; addView
    // attaches afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.show_original_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowOriginalViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // This is the first child checked, so if the root is not a ViewGroup, findChildViewById
      // returns null here and the message names iv_translated_info.
      id = R.id.iv_translated_info;
      ImageView ivTranslatedInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTranslatedInfo == null) {
        break missingId;
      }

      // The disclaimer is the root layout itself.
      RelativeLayout translationDisclaimer = (RelativeLayout) rootView;

      id = R.id.tv_show_original;
      TextView tvShowOriginal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowOriginal == null) {
        break missingId;
      }

      id = R.id.tv_translated_into;
      TextView tvTranslatedInto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatedInto == null) {
        break missingId;
      }

      // translationDisclaimer is taken from rootView rather than looked up, because
      // findChildViewById searches only below rootView and would never return the root itself.
      return new ShowOriginalViewBinding((RelativeLayout) rootView, ivTranslatedInfo,
          translationDisclaimer, tvShowOriginal, tvTranslatedInto);
    }
    // The ID left in id after the break is turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a hotspot settings section: a LinearLayout root with a title, a divider view and three
 * SettingsItemView rows. The inflate overloads inflate the section's layout and pass its root to
 * bind, which resolves every child by id in order. bind returns a binding only when all of them
 * exist; otherwise it throws for the first id it could not find.
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.settings.R;
import com.evsanor.dravino.android.settings.ui.view.SettingsItemView;

public final class LayoutHotspotSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as the root, because bind obtains it by casting rather than by a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingsItemView itemHotSpot;

  @NonNull
  public final SettingsItemView itemLocation;

  @NonNull
  public final SettingsItemView itemSponsor;

  @NonNull
  public final TextView tvTitle;

  private LayoutHotspotSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View divider, @NonNull SettingsItemView itemHotSpot,
      @NonNull SettingsItemView itemLocation, @NonNull SettingsItemView itemSponsor,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.itemHotSpot = itemHotSpot;
    this.itemLocation = itemLocation;
    this.itemSponsor = itemSponsor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotspotSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotspotSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is added to it in a separate step,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_hotspot_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a LinearLayout root, or the cast below throws ClassCastException.
   */
  @NonNull
  public static LayoutHotspotSettingsSectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      // The divider is checked first. A root missing both the divider and tvTitle therefore
      // reports only the divider's id.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemHotSpot;
      SettingsItemView itemHotSpot = ViewBindings.findChildViewById(rootView, id);
      if (itemHotSpot == null) {
        break missingId;
      }

      id = R.id.itemLocation;
      SettingsItemView itemLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.itemSponsor;
      SettingsItemView itemSponsor = ViewBindings.findChildViewById(rootView, id);
      if (itemSponsor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutHotspotSettingsSectionBinding((LinearLayout) rootView, container, divider,
          itemHotSpot, itemLocation, itemSponsor, tvTitle);
    }
    // Reports the missing view by its resource name, for example one ending in id/itemSponsor when
    // only that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

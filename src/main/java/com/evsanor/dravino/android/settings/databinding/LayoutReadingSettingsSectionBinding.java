/*
 * Binds a reading settings section: a LinearLayout root with a title, a divider and seven
 * SettingsItemView rows. Callers get an instance from either inflate overload, which inflates the
 * section layout and ends in bind, or by calling bind on an existing root. bind resolves every
 * child by id in a fixed sequence and builds the binding only when all are present. The first
 * missing id is turned into an exception message.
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

/**
 * Every field is final and non-null once constructed; the binding keeps references only and does
 * not change the views.
 */
public final class LayoutReadingSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points at the root LinearLayout itself, obtained by a cast in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingsItemView itemFullScreen;

  @NonNull
  public final SettingsItemView itemFullScreenHighlight;

  @NonNull
  public final SettingsItemView itemSleep;

  @NonNull
  public final SettingsItemView itemSmartFlow;

  @NonNull
  public final SettingsItemView itemSmartZoom;

  @NonNull
  public final SettingsItemView itemTranslation;

  @NonNull
  public final SettingsItemView itemTts;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called from bind only after all ten view references have been found.
   */
  private LayoutReadingSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View divider,
      @NonNull SettingsItemView itemFullScreen,
      @NonNull SettingsItemView itemFullScreenHighlight, @NonNull SettingsItemView itemSleep,
      @NonNull SettingsItemView itemSmartFlow, @NonNull SettingsItemView itemSmartZoom,
      @NonNull SettingsItemView itemTranslation, @NonNull SettingsItemView itemTts,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.itemFullScreen = itemFullScreen;
    this.itemFullScreenHighlight = itemFullScreenHighlight;
    this.itemSleep = itemSleep;
    this.itemSmartFlow = itemSmartFlow;
    this.itemSmartZoom = itemSmartZoom;
    this.itemTranslation = itemTranslation;
    this.itemTts = itemTts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and no attach, so the returned root is unattached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadingSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.layout_reading_settings_section, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath the given root for each id, so a root from another section that lacks these
   * rows makes bind throw.
   */
  @NonNull
  public static LayoutReadingSettingsSectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // A root of any other type than LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Checks continue in declaration order. If both itemFullScreen and itemTts were missing, id
      // would still hold R.id.itemFullScreen when the block exits, so only that name is reported.
      id = R.id.itemFullScreen;
      SettingsItemView itemFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (itemFullScreen == null) {
        break missingId;
      }

      id = R.id.itemFullScreenHighlight;
      SettingsItemView itemFullScreenHighlight = ViewBindings.findChildViewById(rootView, id);
      if (itemFullScreenHighlight == null) {
        break missingId;
      }

      id = R.id.itemSleep;
      SettingsItemView itemSleep = ViewBindings.findChildViewById(rootView, id);
      if (itemSleep == null) {
        break missingId;
      }

      id = R.id.itemSmartFlow;
      SettingsItemView itemSmartFlow = ViewBindings.findChildViewById(rootView, id);
      if (itemSmartFlow == null) {
        break missingId;
      }

      id = R.id.itemSmartZoom;
      SettingsItemView itemSmartZoom = ViewBindings.findChildViewById(rootView, id);
      if (itemSmartZoom == null) {
        break missingId;
      }

      id = R.id.itemTranslation;
      SettingsItemView itemTranslation = ViewBindings.findChildViewById(rootView, id);
      if (itemTranslation == null) {
        break missingId;
      }

      id = R.id.itemTts;
      SettingsItemView itemTts = ViewBindings.findChildViewById(rootView, id);
      if (itemTts == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutReadingSettingsSectionBinding((LinearLayout) rootView, container, divider,
          itemFullScreen, itemFullScreenHighlight, itemSleep, itemSmartFlow, itemSmartZoom,
          itemTranslation, itemTts, tvTitle);
    }
    // Turns the stored id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.settings.R;
import com.evsanor.dravino.android.settings.ui.view.SettingsItemView;

import viewutil.ViewBindings;

import binding.ViewBinding;

/**
 * Holds the views of the general settings section. Every field is non-null once bind returns,
 * because bind throws rather than build a partial binding.
 */
public final class LayoutGeneralSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SettingsItemView itemAccordion;

  @NonNull
  public final SettingsItemView itemDataAccess;

  @NonNull
  public final SettingsItemView itemDataManagement;

  @NonNull
  public final SettingsItemView itemDelivery;

  @NonNull
  public final SettingsItemView itemInternalStorage;

  @NonNull
  public final SettingsItemView itemNotifications;

  @NonNull
  public final SettingsItemView itemRemoveIssues;

  @NonNull
  public final SettingsItemView itemStartScreen;

  @NonNull
  public final SettingsItemView itemStoragePath;

  @NonNull
  public final SettingsItemView itemTheme;

  @NonNull
  public final SettingsItemView itemTips;

  @NonNull
  public final TextView tvTitle;

  private LayoutGeneralSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull SettingsItemView itemAccordion,
      @NonNull SettingsItemView itemDataAccess, @NonNull SettingsItemView itemDataManagement,
      @NonNull SettingsItemView itemDelivery, @NonNull SettingsItemView itemInternalStorage,
      @NonNull SettingsItemView itemNotifications, @NonNull SettingsItemView itemRemoveIssues,
      @NonNull SettingsItemView itemStartScreen, @NonNull SettingsItemView itemStoragePath,
      @NonNull SettingsItemView itemTheme, @NonNull SettingsItemView itemTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.itemAccordion = itemAccordion;
    this.itemDataAccess = itemDataAccess;
    this.itemDataManagement = itemDataManagement;
    this.itemDelivery = itemDelivery;
    this.itemInternalStorage = itemInternalStorage;
    this.itemNotifications = itemNotifications;
    this.itemRemoveIssues = itemRemoveIssues;
    this.itemStartScreen = itemStartScreen;
    this.itemStoragePath = itemStoragePath;
    this.itemTheme = itemTheme;
    this.itemTips = itemTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters from the XML are not applied, and the view is
   * returned detached.
   */
  @NonNull
  public static LayoutGeneralSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeneralSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done below so that bind always
    // gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.layout_general_settings_section, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeneralSettingsSectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // The root itself is the container, so container and getRoot() are the same view. A root
      // that is not a LinearLayout throws ClassCastException here, before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in field order, so when several views are missing only the first one's id is
      // reported.
      id = R.ViewIds.itemAccordion;
      SettingsItemView itemAccordion = ViewBindings.k(id, rootView);
      if (itemAccordion == null) {
        break missingId;
      }

      id = R.ViewIds.itemDataAccess;
      SettingsItemView itemDataAccess = ViewBindings.k(id, rootView);
      if (itemDataAccess == null) {
        break missingId;
      }

      id = R.ViewIds.itemDataManagement;
      SettingsItemView itemDataManagement = ViewBindings.k(id, rootView);
      if (itemDataManagement == null) {
        break missingId;
      }

      id = R.ViewIds.itemDelivery;
      SettingsItemView itemDelivery = ViewBindings.k(id, rootView);
      if (itemDelivery == null) {
        break missingId;
      }

      id = R.ViewIds.itemInternalStorage;
      SettingsItemView itemInternalStorage = ViewBindings.k(id, rootView);
      if (itemInternalStorage == null) {
        break missingId;
      }

      id = R.ViewIds.itemNotifications;
      SettingsItemView itemNotifications = ViewBindings.k(id, rootView);
      if (itemNotifications == null) {
        break missingId;
      }

      id = R.ViewIds.itemRemoveIssues;
      SettingsItemView itemRemoveIssues = ViewBindings.k(id, rootView);
      if (itemRemoveIssues == null) {
        break missingId;
      }

      id = R.ViewIds.itemStartScreen;
      SettingsItemView itemStartScreen = ViewBindings.k(id, rootView);
      if (itemStartScreen == null) {
        break missingId;
      }

      id = R.ViewIds.itemStoragePath;
      SettingsItemView itemStoragePath = ViewBindings.k(id, rootView);
      if (itemStoragePath == null) {
        break missingId;
      }

      id = R.ViewIds.itemTheme;
      SettingsItemView itemTheme = ViewBindings.k(id, rootView);
      if (itemTheme == null) {
        break missingId;
      }

      id = R.ViewIds.itemTips;
      SettingsItemView itemTips = ViewBindings.k(id, rootView);
      if (itemTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.k(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutGeneralSettingsSectionBinding((LinearLayout) rootView, container,
          itemAccordion, itemDataAccess, itemDataManagement, itemDelivery, itemInternalStorage,
          itemNotifications, itemRemoveIssues, itemStartScreen, itemStoragePath, itemTheme,
          itemTips, tvTitle);
    }
    // The message carries the resource name, such as one ending in id/itemTips, rather than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

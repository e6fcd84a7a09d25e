/*
 * Wraps a general settings section, a LinearLayout root with a title TextView and eleven
 * SettingsItemView rows, and exposes each view as a final field so callers avoid repeated lookups.
 * Both inflate methods end in bind, and bind can also be called on a view tree that already
 * exists. bind looks up every required child by id in a fixed order and builds the object only
 * when all are found. Otherwise it throws, naming the first id it could not find.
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
 * Fields are set once and none is null, because the only constructor call comes after every lookup
 * has succeeded.
 */
public final class LayoutGeneralSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout object as rootView, since bind casts the root instead of searching
   * for a child.
   */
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

  /**
   * Private, so bind is the only way to get an instance; it stores the references as given and
   * checks nothing itself.
   */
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
   * Passes no parent, so the root gets no layout parameters from a container and is returned
   * unattached.
   */
  @NonNull
  public static LayoutGeneralSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeneralSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from that parent without adding it. The add, when asked for, happens separately below.
    View root = inflater.inflate(R.layout.layout_general_settings_section, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Child views are found by id beneath the given root, so ids such as tvTitle that recur in other
   * sections do not clash as long as each section is bound from its own root.
   */
  @NonNull
  public static LayoutGeneralSettingsSectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with a ClassCastException before any id is
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in this fixed order and stop at the first failure. If both itemAccordion and
      // itemTips were absent, id would hold R.id.itemAccordion and only that name would be
      // reported.
      id = R.id.itemAccordion;
      SettingsItemView itemAccordion = ViewBindings.findChildViewById(rootView, id);
      if (itemAccordion == null) {
        break missingId;
      }

      id = R.id.itemDataAccess;
      SettingsItemView itemDataAccess = ViewBindings.findChildViewById(rootView, id);
      if (itemDataAccess == null) {
        break missingId;
      }

      id = R.id.itemDataManagement;
      SettingsItemView itemDataManagement = ViewBindings.findChildViewById(rootView, id);
      if (itemDataManagement == null) {
        break missingId;
      }

      id = R.id.itemDelivery;
      SettingsItemView itemDelivery = ViewBindings.findChildViewById(rootView, id);
      if (itemDelivery == null) {
        break missingId;
      }

      id = R.id.itemInternalStorage;
      SettingsItemView itemInternalStorage = ViewBindings.findChildViewById(rootView, id);
      if (itemInternalStorage == null) {
        break missingId;
      }

      id = R.id.itemNotifications;
      SettingsItemView itemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifications == null) {
        break missingId;
      }

      id = R.id.itemRemoveIssues;
      SettingsItemView itemRemoveIssues = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoveIssues == null) {
        break missingId;
      }

      id = R.id.itemStartScreen;
      SettingsItemView itemStartScreen = ViewBindings.findChildViewById(rootView, id);
      if (itemStartScreen == null) {
        break missingId;
      }

      id = R.id.itemStoragePath;
      SettingsItemView itemStoragePath = ViewBindings.findChildViewById(rootView, id);
      if (itemStoragePath == null) {
        break missingId;
      }

      id = R.id.itemTheme;
      SettingsItemView itemTheme = ViewBindings.findChildViewById(rootView, id);
      if (itemTheme == null) {
        break missingId;
      }

      id = R.id.itemTips;
      SettingsItemView itemTips = ViewBindings.findChildViewById(rootView, id);
      if (itemTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutGeneralSettingsSectionBinding((LinearLayout) rootView, container,
          itemAccordion, itemDataAccess, itemDataManagement, itemDelivery, itemInternalStorage,
          itemNotifications, itemRemoveIssues, itemStartScreen, itemStoragePath, itemTheme,
          itemTips, tvTitle);
    }
    // getResourceName turns the numeric id into a full name of the form package:type/entry, so the
    // message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an info settings section: a LinearLayout root holding a title, a divider and five
 * SettingsItemView rows. inflate inflates the section and optionally adds it to a parent, then
 * hands the root to bind. bind resolves each child by id in a fixed order and constructs the
 * binding only if every one is present. Any absent view makes it throw a NullPointerException
 * naming the first missing id.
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

public final class LayoutInfoSettingsSectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers that inflate without attaching add this view to their own
   * hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to rootView itself, not to a separate child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingsItemView itemFeedback;

  @NonNull
  public final SettingsItemView itemLicenses;

  @NonNull
  public final SettingsItemView itemPrivacyPolicy;

  @NonNull
  public final SettingsItemView itemTermsOfUse;

  @NonNull
  public final SettingsItemView itemVersion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once all nine references are known to be non-null.
   */
  private LayoutInfoSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View divider,
      @NonNull SettingsItemView itemFeedback, @NonNull SettingsItemView itemLicenses,
      @NonNull SettingsItemView itemPrivacyPolicy, @NonNull SettingsItemView itemTermsOfUse,
      @NonNull SettingsItemView itemVersion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.itemFeedback = itemFeedback;
    this.itemLicenses = itemLicenses;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemTermsOfUse = itemTermsOfUse;
    this.itemVersion = itemVersion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root has no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false; the parent, if any, is used only for layout parameters,
    // and adding happens below.
    View root = inflater.inflate(R.layout.layout_info_settings_section, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent would throw here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each view beneath the given root. The root must be a LinearLayout for the cast to
   * succeed.
   */
  @NonNull
  public static LayoutInfoSettingsSectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      // The order of lookups decides which id is reported. With itemLicenses and itemVersion both
      // gone, only itemLicenses is named, as the block exits at that check.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemFeedback;
      SettingsItemView itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.itemLicenses;
      SettingsItemView itemLicenses = ViewBindings.findChildViewById(rootView, id);
      if (itemLicenses == null) {
        break missingId;
      }

      id = R.id.itemPrivacyPolicy;
      SettingsItemView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.itemTermsOfUse;
      SettingsItemView itemTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (itemTermsOfUse == null) {
        break missingId;
      }

      id = R.id.itemVersion;
      SettingsItemView itemVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemVersion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutInfoSettingsSectionBinding((LinearLayout) rootView, container, divider,
          itemFeedback, itemLicenses, itemPrivacyPolicy, itemTermsOfUse, itemVersion, tvTitle);
    }
    // Converts the id to its package:type/entry name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

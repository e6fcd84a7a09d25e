/*
 * Binds a publishers settings section made of a LinearLayout root, a title, a divider and one
 * SettingsItemView row. The inflate methods inflate the layout, optionally add it to a parent and
 * pass the root to bind. bind checks the divider, the row and the title in that order and throws
 * for the first one absent.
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

public final class LayoutPublishersSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind casts rather than searches.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingsItemView itemPublishers;

  @NonNull
  public final TextView tvTitle;

  private LayoutPublishersSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View divider,
      @NonNull SettingsItemView itemPublishers, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.itemPublishers = itemPublishers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishersSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent for layout parameters without attaching. It adds the root afterward only if
   * asked, which needs a non-null parent.
   */
  @NonNull
  public static LayoutPublishersSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_publishers_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast throws ClassCastException before any view is
   * checked.
   */
  @NonNull
  public static LayoutPublishersSettingsSectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      // The first failed lookup ends the block. A root lacking both divider and itemPublishers
      // reports only divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemPublishers;
      SettingsItemView itemPublishers = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishers == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutPublishersSettingsSectionBinding((LinearLayout) rootView, container, divider,
          itemPublishers, tvTitle);
    }
    // The resource name, in package:type/entry form, identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

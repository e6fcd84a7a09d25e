/*
 * Binds the settings screen layout: its toolbar, a required fragment container and a menu
 * container that may be absent. The inflate overloads end in bind, which requires the container
 * and the toolbar but keeps a null menu container instead of failing. The root is kept as a plain
 * View with no cast, so a root of any type binds.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PrSettingsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout settingsFragmentContainer;

  /**
   * Null when the inflated layout variant lacks this id, so callers must check it before use.
   */
  @Nullable
  public final FrameLayout settingsFragmentMenu;

  @NonNull
  public final Toolbar toolbar;

  private PrSettingsBinding(@NonNull View rootView,
      @NonNull FrameLayout settingsFragmentContainer,
      @Nullable FrameLayout settingsFragmentMenu, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.settingsFragmentContainer = settingsFragmentContainer;
    this.settingsFragmentMenu = settingsFragmentMenu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView below performs any attaching, and it throws when attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.pr_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrSettingsBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with its id still in `id`.
    int id;
    missingId: {
      id = R.id.settings_fragment_container;
      FrameLayout settingsFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentContainer == null) {
        break missingId;
      }

      // Optional view, absent in some layout variants.
      id = R.id.settings_fragment_menu;
      // No break follows this lookup, so execution reaches the toolbar check whatever it returns.
      FrameLayout settingsFragmentMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);

      // id is reassigned before the toolbar check, so a missing toolbar is reported under its own
      // id rather than the menu's.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed without a cast, matching the View-typed field.
      return new PrSettingsBinding(rootView, settingsFragmentContainer, settingsFragmentMenu,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

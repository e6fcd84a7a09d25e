/*
 * Binds the oem_settings_layout layout, which is inflated straight into a parent the caller
 * supplies. That parent itself serves as the binding's root, so the binding cannot be made without
 * one, and there is no single-argument inflate. bind looks up settings_fragment_container and then
 * toolbar under whatever view it is given, and throws a NullPointerException naming the first of
 * them that is missing.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class OemSettingsLayoutBinding implements ViewBinding {
  /**
   * Declared as View and filled with whatever view bind receives, with no cast; after inflate that
   * view is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout settingsFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private OemSettingsLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout settingsFragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.settingsFragmentContainer = settingsFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OemSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check fails early with the
    // message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the layout's views to parent, so bind is
    // then called on parent.
    inflater.inflate(R.layout.oem_settings_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static OemSettingsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The search runs across all of parent's children, including views parent already held
      // before this inflate.
      id = R.id.settings_fragment_container;
      FrameLayout settingsFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is stored as given, so getRoot returns the caller's parent.
      return new OemSettingsLayoutBinding(rootView, settingsFragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

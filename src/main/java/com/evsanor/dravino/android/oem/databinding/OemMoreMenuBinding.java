/*
 * Gives typed access to the views of the oem_more_menu layout, whose LinearLayout root holds
 * profile views, sign-in controls, several frame buttons, dividers and two button groups. Both
 * inflate overloads lead to bind, which resolves eighteen children by id in a fixed order and
 * builds the binding only when every one is present. On the first missing view it throws a
 * NullPointerException whose message carries that view's resource name, so later views are not
 * checked. Every public field is final and non-null once an instance exists, since the private
 * constructor is reached only from bind.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.AvatarView;

public final class OemMoreMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buttonAbout;

  @NonNull
  public final FrameLayout buttonAccount;

  @NonNull
  public final FrameLayout buttonCustomerService;

  @NonNull
  public final FrameLayout buttonFeedback;

  @NonNull
  public final FrameLayout buttonOnlineView;

  @NonNull
  public final TextView buttonOnlineViewTitle;

  @NonNull
  public final FrameLayout buttonSettings;

  /**
   * Held as a plain View, as are divider1, divider3, divider4 and divider5, so bind does no cast
   * for them and only checks for null.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final TextView profileName;

  /**
   * An AvatarView from the shared view package; bind casts the found view to it, so a view of
   * another type at profile_photo throws ClassCastException.
   */
  @NonNull
  public final AvatarView profilePhoto;

  @NonNull
  public final LinearLayout selectableButtons;

  @NonNull
  public final LinearLayout selectableButtonsConfigurable;

  @NonNull
  public final TextView signInButton;

  @NonNull
  public final ProgressBar signInProgress;

  /**
   * Parameters are positional and many share a type, six FrameLayouts and five Views, so swapping
   * two arguments of the same type in bind would still compile but wire the wrong views to the
   * fields.
   */
  private OemMoreMenuBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout buttonAbout,
      @NonNull FrameLayout buttonAccount, @NonNull FrameLayout buttonCustomerService,
      @NonNull FrameLayout buttonFeedback, @NonNull FrameLayout buttonOnlineView,
      @NonNull TextView buttonOnlineViewTitle, @NonNull FrameLayout buttonSettings,
      @NonNull View divider, @NonNull View divider1, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull TextView profileName, @NonNull AvatarView profilePhoto,
      @NonNull LinearLayout selectableButtons,
      @NonNull LinearLayout selectableButtonsConfigurable, @NonNull TextView signInButton,
      @NonNull ProgressBar signInProgress) {
    this.rootView = rootView;
    this.buttonAbout = buttonAbout;
    this.buttonAccount = buttonAccount;
    this.buttonCustomerService = buttonCustomerService;
    this.buttonFeedback = buttonFeedback;
    this.buttonOnlineView = buttonOnlineView;
    this.buttonOnlineViewTitle = buttonOnlineViewTitle;
    this.buttonSettings = buttonSettings;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.profileName = profileName;
    this.profilePhoto = profilePhoto;
    this.selectableButtons = selectableButtons;
    this.selectableButtonsConfigurable = selectableButtonsConfigurable;
    this.signInButton = signInButton;
    this.signInProgress = signInProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OemMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the detached root must then be added to a view tree by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the menu's own root rather than the parent, which the
    // cast in bind needs; attaching follows below only on request.
    View root = inflater.inflate(R.layout.oem_more_menu, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OemMoreMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it at the first view missing in this
    // order; for example, with button_about present and button_account absent, the message names
    // button_account even if sign_in_progress is missing too.
    missingId: {
      id = R.id.button_about;
      FrameLayout buttonAbout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonAbout == null) {
        break missingId;
      }

      id = R.id.button_account;
      FrameLayout buttonAccount = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonAccount == null) {
        break missingId;
      }

      id = R.id.button_customer_service;
      FrameLayout buttonCustomerService = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomerService == null) {
        break missingId;
      }

      id = R.id.button_feedback;
      FrameLayout buttonFeedback = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonFeedback == null) {
        break missingId;
      }

      id = R.id.button_online_view;
      FrameLayout buttonOnlineView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonOnlineView == null) {
        break missingId;
      }

      id = R.id.button_online_view_title;
      TextView buttonOnlineViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonOnlineViewTitle == null) {
        break missingId;
      }

      id = R.id.button_settings;
      FrameLayout buttonSettings = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.divider;
      // findChildViewById already returns a View, so the dividers need no cast, but each one is
      // still required.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      AvatarView profilePhoto = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.selectable_buttons;
      LinearLayout selectableButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectableButtons == null) {
        break missingId;
      }

      // Required like selectable_buttons, so a layout without this container cannot be bound at
      // all.
      id = R.id.selectable_buttons_configurable;
      LinearLayout selectableButtonsConfigurable = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectableButtonsConfigurable == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      TextView signInButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_progress;
      ProgressBar signInProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (signInProgress == null) {
        break missingId;
      }

      // All eighteen views were found by this point; the root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new OemMoreMenuBinding((LinearLayout) rootView, buttonAbout, buttonAccount,
          buttonCustomerService, buttonFeedback, buttonOnlineView, buttonOnlineViewTitle,
          buttonSettings, divider, divider1, divider3, divider4, divider5, profileName,
          profilePhoto, selectableButtons, selectableButtonsConfigurable, signInButton,
          signInProgress);
    }
    // Turns the id left by the break into its full resource name so the exception says which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

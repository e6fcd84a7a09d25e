/*
 * Binds the update account layout, a LinearLayout root holding a ViewFlipper, a CreateAccountView
 * for personal info, a buttons LinearLayout and next, previous and process buttons. inflate
 * inflates the layout unattached, adds it to parent when asked, and hands the root to bind. bind
 * resolves six children by id in a fixed order. It returns a binding only when every one is found
 * and otherwise throws NullPointerException naming the first missing id.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.registration.view.CreateAccountView;

public final class UpdateAccountViewBinding implements ViewBinding {
  /**
   * Holds the same object as the public rootView field, because bind passes the cast root for
   * both. getRoot() and rootView therefore always refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout buttonsView;

  @NonNull
  public final CreateAccountView personalInfo;

  @NonNull
  public final Button registrationNextButton;

  @NonNull
  public final Button registrationPreviousButton;

  @NonNull
  public final Button registrationProcessButton;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewFlipper viewSwitcher;

  private UpdateAccountViewBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout buttonsView, @NonNull CreateAccountView personalInfo,
      @NonNull Button registrationNextButton, @NonNull Button registrationPreviousButton,
      @NonNull Button registrationProcessButton, @NonNull LinearLayout rootView,
      @NonNull ViewFlipper viewSwitcher) {
    this.rootView_ = rootView_;
    this.buttonsView = buttonsView;
    this.personalInfo = personalInfo;
    this.registrationNextButton = registrationNextButton;
    this.registrationPreviousButton = registrationPreviousButton;
    this.registrationProcessButton = registrationProcessButton;
    this.rootView = rootView;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static UpdateAccountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateAccountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but not attached. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.update_account_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateAccountViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failing view. For example,
    // if buttons_view and personal_info are found but registration_next_button is not, the message
    // carries the resource name of R.id.registration_next_button.
    missingId: {
      id = R.id.buttons_view;
      LinearLayout buttonsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.personal_info;
      CreateAccountView personalInfo = (CreateAccountView) ViewBindings.findChildViewById(rootView, id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.registration_next_button;
      Button registrationNextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (registrationNextButton == null) {
        break missingId;
      }

      id = R.id.registration_previous_button;
      Button registrationPreviousButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (registrationPreviousButton == null) {
        break missingId;
      }

      id = R.id.registration_process_button;
      Button registrationProcessButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (registrationProcessButton == null) {
        break missingId;
      }

      // This cast comes before the view_switcher lookup. A root that is not a LinearLayout
      // therefore throws ClassCastException even when view_switcher is also missing.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.view_switcher;
      ViewFlipper viewSwitcher = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      return new UpdateAccountViewBinding((LinearLayout) rootView, buttonsView, personalInfo,
          registrationNextButton, registrationPreviousButton, registrationProcessButton, rootView1,
          viewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

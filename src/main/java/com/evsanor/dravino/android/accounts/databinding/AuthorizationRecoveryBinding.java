/*
 * Binds the views of a recovery form to typed fields, with a LinearLayout as its root. It can be
 * inflated on its own, or bind can be called on an existing view such as the one
 * AuthorizationSocialBinding includes. bind checks four required children in a fixed order and
 * throws on the first missing one. The root is exposed twice, through getRoot and as
 * recoveryViewFrame.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.dravino.android.accounts.R;

/**
 * <p>A view binding for {@link com.evsanor.dravino.android.accounts.R.layout#authorization_recovery}</p>
 */
public final class AuthorizationRecoveryBinding implements ViewBinding {
  /**
   * Same object as recoveryViewFrame; both are casts of the single view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton recoveryBtnRecovery;

  @NonNull
  public final ProgressBar recoveryProgressbar;

  @NonNull
  public final TextInputLayout recoveryUserName;

  @NonNull
  public final EditText recoveryUserNameEdit;

  /**
   * Refers to the root itself, taken by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout recoveryViewFrame;

  private AuthorizationRecoveryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton recoveryBtnRecovery, @NonNull ProgressBar recoveryProgressbar,
      @NonNull TextInputLayout recoveryUserName, @NonNull EditText recoveryUserNameEdit,
      @NonNull LinearLayout recoveryViewFrame) {
    this.rootView = rootView;
    this.recoveryBtnRecovery = recoveryBtnRecovery;
    this.recoveryProgressbar = recoveryProgressbar;
    this.recoveryUserName = recoveryUserName;
    this.recoveryUserNameEdit = recoveryUserNameEdit;
    this.recoveryViewFrame = recoveryViewFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * <p>Inflates the view binding for {@link AuthorizationRecoveryBinding} with layout R.layout.authorization_recovery.</p>
   */
  @NonNull
  public static AuthorizationRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * <p>Inflates the view binding for {@link AuthorizationRecoveryBinding} with layout R.layout.authorization_recovery
   * and adds it to {@code parent} when {@code attachToParent} is true.</p>
   */
  @NonNull
  public static AuthorizationRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes the root's layout params; adding to the
    // parent is done in the next step.
    final View root = inflater.inflate(R.layout.authorization_recovery, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationRecoveryBinding bind(@NonNull View rootView) {
    // id holds the id of the first missing required view when the block is left early.
    int id;
    // For example, if the button and progress bar are found but recovery_user_name is missing, id
    // holds that id at the break and the edit field is never searched.
    missingId: {
      id = R.id.recovery_btn_recovery;
      MaterialButton recoveryBtnRecovery = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (recoveryBtnRecovery == null) {
        break missingId;
      }

      id = R.id.recovery_progressbar;
      ProgressBar recoveryProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (recoveryProgressbar == null) {
        break missingId;
      }

      id = R.id.recovery_user_name;
      TextInputLayout recoveryUserName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (recoveryUserName == null) {
        break missingId;
      }

      id = R.id.recovery_user_name_edit;
      EditText recoveryUserNameEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (recoveryUserNameEdit == null) {
        break missingId;
      }

      // Cast only after all four children are found; a root of any other type throws
      // ClassCastException here instead of the missing-view exception.
      LinearLayout recoveryViewFrame = (LinearLayout) rootView;

      return new AuthorizationRecoveryBinding((LinearLayout) rootView, recoveryBtnRecovery,
          recoveryProgressbar, recoveryUserName, recoveryUserNameEdit, recoveryViewFrame);
    }
    // Only a break reaches here, so id always names a required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

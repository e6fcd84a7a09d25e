/*
 * Maps the authorization_recovery layout: a LinearLayout root with a MaterialButton, a
 * ProgressBar, and a TextInputLayout with an EditText, each found by ID. The root is exposed both
 * through getRoot and as recoveryViewFrame. The inflate overloads create the tree and pass it to
 * bind, which stops at the first missing view and throws, naming it.
 */
package com.evsanor.dravino.android.oem.databinding;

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
import com.evsanor.dravino.android.oem.R;

public final class AuthorizationRecoveryBinding implements ViewBinding {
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
   * The same object as rootView, set by casting the root in bind rather than by lookup.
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

  @NonNull
  public static AuthorizationRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only provides layout params; addView then attaches the
    // root when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.authorization_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationRecoveryBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in order with id set before each, so a break leaves id at the first missing
    // one, for example recovery_user_name_edit when only that view is absent.
    missingId: {
      id = R.id.recovery_btn_recovery;
      MaterialButton recoveryBtnRecovery = ViewBindings.findChildViewById(rootView, id);
      if (recoveryBtnRecovery == null) {
        break missingId;
      }

      id = R.id.recovery_progressbar;
      ProgressBar recoveryProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (recoveryProgressbar == null) {
        break missingId;
      }

      id = R.id.recovery_user_name;
      TextInputLayout recoveryUserName = ViewBindings.findChildViewById(rootView, id);
      if (recoveryUserName == null) {
        break missingId;
      }

      id = R.id.recovery_user_name_edit;
      EditText recoveryUserNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (recoveryUserNameEdit == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so the root itself is cast instead; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout recoveryViewFrame2 = (LinearLayout) rootView;

      return new AuthorizationRecoveryBinding((LinearLayout) rootView, recoveryBtnRecovery,
          recoveryProgressbar, recoveryUserName, recoveryUserNameEdit, recoveryViewFrame2);
    }
    // Resolves the failing ID into a resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a form layout that collects the current password, a new password with its confirmation and
 * a new email, plus a confirm button and an inner LinearLayout that groups the form. bind finds
 * the six children by id in order and returns only if all are present; otherwise the last
 * attempted id is named in a NullPointerException. Every field is set once in the constructor, so
 * callers can read the fields without null checks.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.dravino.android.accounts.R;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextInputLayout confirmPassword;

  @NonNull
  public final TextInputLayout currentPassword;

  /**
   * A nested container distinct from the root. Both are LinearLayouts, so code that wants the
   * whole layout should use getRoot instead.
   */
  @NonNull
  public final LinearLayout form;

  @NonNull
  public final TextInputLayout newEmail;

  @NonNull
  public final TextInputLayout newPassword;

  /**
   * Parameters appear in the same order as the lookups in bind. Four of them share the
   * TextInputLayout type, so a swapped argument would still compile.
   */
  private ChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull TextInputLayout confirmPassword,
      @NonNull TextInputLayout currentPassword, @NonNull LinearLayout form,
      @NonNull TextInputLayout newEmail, @NonNull TextInputLayout newPassword) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmPassword = confirmPassword;
    this.currentPassword = currentPassword;
    this.form = form;
    this.newEmail = newEmail;
    this.newPassword = newPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. With attachToParent true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // If the root has none of these children, this first id is the one reported.
      id = R.id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      TextInputLayout confirmPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.current_password;
      TextInputLayout currentPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      // A view with this id but of another type throws ClassCastException here.
      id = R.id.form;
      LinearLayout form = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.new_email;
      TextInputLayout newEmail = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (newEmail == null) {
        break missingId;
      }

      id = R.id.new_password;
      TextInputLayout newPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      return new ChangePasswordBinding((LinearLayout) rootView, confirmButton, confirmPassword,
          currentPassword, form, newEmail, newPassword);
    }
    // Reached only through break. For example, if every view but new_password is present, id still
    // holds new_password and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

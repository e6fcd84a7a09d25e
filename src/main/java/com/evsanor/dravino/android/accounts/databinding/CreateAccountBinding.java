/*
 * Wraps the account creation screen: a LinearLayout root holding a CreateAccountView and an
 * included toolbar that gets its own AuthorizationDialogToolbarBinding. bind looks up both by id
 * and stops at the first missing one with a NullPointerException naming it. It then wraps the
 * toolbar view and builds the result. The root is kept twice, privately behind getRoot and as the
 * public rootView field.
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

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.registration.view.CreateAccountView;
import com.evsanor.dravino.android.databinding.AuthorizationDialogToolbarBinding;

public final class CreateAccountBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this field apart from the public rootView field below; both hold
   * the same object.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final CreateAccountView createAccountView;

  @NonNull
  public final AuthorizationDialogToolbarBinding registrationDialogToolbar;

  /**
   * The same LinearLayout that getRoot returns; bind passes one reference for both fields.
   */
  @NonNull
  public final LinearLayout rootView;

  private CreateAccountBinding(@NonNull LinearLayout rootView_,
      @NonNull CreateAccountView createAccountView,
      @NonNull AuthorizationDialogToolbarBinding registrationDialogToolbar,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.createAccountView = createAccountView;
    this.registrationDialogToolbar = registrationDialogToolbar;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAccountBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.create_account_view;
      CreateAccountView createAccountView = (CreateAccountView) ViewBindings.findChildViewById(rootView, id);
      if (createAccountView == null) {
        break missingId;
      }

      id = R.id.registration_dialog_toolbar;
      // Kept as a plain View because the toolbar is wrapped in its own binding rather than stored
      // directly.
      View registrationDialogToolbar = ViewBindings.findChildViewById(rootView, id);
      if (registrationDialogToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a non-null view. Any
      // exception it throws propagates out of this bind.
      AuthorizationDialogToolbarBinding binding_registrationDialogToolbar = AuthorizationDialogToolbarBinding.bind(registrationDialogToolbar);

      LinearLayout rootView_ = (LinearLayout) rootView;

      return new CreateAccountBinding(rootView_, createAccountView,
          binding_registrationDialogToolbar, rootView_);
    }
    // id names whichever of the two lookups failed; a failure inside the toolbar's own bind is not
    // reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Fills a caller-supplied parent with the authorization_form layout and binds its twelve views:
 * the authCation and authTitle text views, authorize and signup buttons, a recovery text view, a
 * progress bar, and TextInputLayout and EditText pairs for client name, user name and password.
 * Unlike the other bindings, it has a single inflate method, which adds the layout's content into
 * parent and then binds parent itself as the root. bind throws on the first view it cannot find,
 * so any view passed to it must already contain all twelve.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.dravino.android.oem.R;

public final class AuthorizationFormBinding implements ViewBinding {
  /**
   * Plain View rather than a layout type, because bind receives the caller's parent or any other
   * view and applies no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView authCation;

  @NonNull
  public final TextView authTitle;

  @NonNull
  public final MaterialButton authorizationBtnAuthorize;

  @NonNull
  public final TextView authorizationBtnRecovery;

  @NonNull
  public final MaterialButton authorizationBtnSignup;

  @NonNull
  public final TextInputLayout authorizationClientName;

  @NonNull
  public final EditText authorizationClientNameEdit;

  @NonNull
  public final TextInputLayout authorizationPassword;

  @NonNull
  public final EditText authorizationPasswordEdit;

  @NonNull
  public final ProgressBar authorizationProgressbar;

  @NonNull
  public final TextInputLayout authorizationUserName;

  @NonNull
  public final EditText authorizationUserNameEdit;

  private AuthorizationFormBinding(@NonNull View rootView, @NonNull TextView authCation,
      @NonNull TextView authTitle, @NonNull MaterialButton authorizationBtnAuthorize,
      @NonNull TextView authorizationBtnRecovery, @NonNull MaterialButton authorizationBtnSignup,
      @NonNull TextInputLayout authorizationClientName, @NonNull EditText authorizationClientNameEdit,
      @NonNull TextInputLayout authorizationPassword, @NonNull EditText authorizationPasswordEdit,
      @NonNull ProgressBar authorizationProgressbar,
      @NonNull TextInputLayout authorizationUserName,
      @NonNull EditText authorizationUserNameEdit) {
    this.rootView = rootView;
    this.authCation = authCation;
    this.authTitle = authTitle;
    this.authorizationBtnAuthorize = authorizationBtnAuthorize;
    this.authorizationBtnRecovery = authorizationBtnRecovery;
    this.authorizationBtnSignup = authorizationBtnSignup;
    this.authorizationClientName = authorizationClientName;
    this.authorizationClientNameEdit = authorizationClientNameEdit;
    this.authorizationPassword = authorizationPassword;
    this.authorizationPasswordEdit = authorizationPasswordEdit;
    this.authorizationProgressbar = authorizationProgressbar;
    this.authorizationUserName = authorizationUserName;
    this.authorizationUserNameEdit = authorizationUserNameEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the content needs a container to be added to, and that
   * container becomes the root.
   */
  @NonNull
  public static AuthorizationFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces at run time what @NonNull only declares, throwing before any inflation if parent is
    // null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches what it inflates to parent, and its return value is not
    // needed because parent is bound next.
    inflater.inflate(R.layout.authorization_form, parent);
    // Because parent is bound rather than the inflated view, lookups search all of parent, so a
    // view already in it with a matching ID can be picked up.
    return bind(parent);
  }

  @NonNull
  public static AuthorizationFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, each writing its ID to id first. For example, if everything up
    // to authorization_client_name_edit is found but authorization_password is not, id ends as
    // R.id.authorization_password and the later lookups never run.
    missingId: {
      id = R.id.auth_cation;
      TextView authCation = ViewBindings.findChildViewById(rootView, id);
      if (authCation == null) {
        break missingId;
      }

      id = R.id.auth_title;
      TextView authTitle = ViewBindings.findChildViewById(rootView, id);
      if (authTitle == null) {
        break missingId;
      }

      id = R.id.authorization_btn_authorize;
      MaterialButton authorizationBtnAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (authorizationBtnAuthorize == null) {
        break missingId;
      }

      id = R.id.authorization_btn_recovery;
      TextView authorizationBtnRecovery = ViewBindings.findChildViewById(rootView, id);
      if (authorizationBtnRecovery == null) {
        break missingId;
      }

      id = R.id.authorization_btn_signup;
      MaterialButton authorizationBtnSignup = ViewBindings.findChildViewById(rootView, id);
      if (authorizationBtnSignup == null) {
        break missingId;
      }

      id = R.id.authorization_client_name;
      TextInputLayout authorizationClientName = ViewBindings.findChildViewById(rootView, id);
      if (authorizationClientName == null) {
        break missingId;
      }

      id = R.id.authorization_client_name_edit;
      EditText authorizationClientNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (authorizationClientNameEdit == null) {
        break missingId;
      }

      id = R.id.authorization_password;
      TextInputLayout authorizationPassword = ViewBindings.findChildViewById(rootView, id);
      if (authorizationPassword == null) {
        break missingId;
      }

      id = R.id.authorization_password_edit;
      EditText authorizationPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (authorizationPasswordEdit == null) {
        break missingId;
      }

      id = R.id.authorization_progressbar;
      ProgressBar authorizationProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (authorizationProgressbar == null) {
        break missingId;
      }

      id = R.id.authorization_user_name;
      TextInputLayout authorizationUserName = ViewBindings.findChildViewById(rootView, id);
      if (authorizationUserName == null) {
        break missingId;
      }

      id = R.id.authorization_user_name_edit;
      EditText authorizationUserNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (authorizationUserNameEdit == null) {
        break missingId;
      }

      // No cast is applied to the root here, so bind accepts any View type as long as all twelve
      // children are found under it.
      return new AuthorizationFormBinding(rootView, authCation, authTitle,
          authorizationBtnAuthorize, authorizationBtnRecovery, authorizationBtnSignup,
          authorizationClientName, authorizationClientNameEdit, authorizationPassword,
          authorizationPasswordEdit, authorizationProgressbar, authorizationUserName,
          authorizationUserNameEdit);
    }
    // Maps the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of an authorization form to typed fields, but unlike the other layouts it is
 * always inflated straight into a caller-supplied parent. The binding's root is that parent rather
 * than a view of the layout itself, so the parent's children are what bind searches. bind looks up
 * twelve required views in a fixed order and throws on the first missing one, naming its resource.
 * The text fields come as pairs: a TextInputLayout and the EditText inside it, each looked up by
 * its own id.
 */
package com.evsanor.dravino.android.accounts.databinding;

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
import com.evsanor.dravino.android.accounts.R;

/**
 * <p>A view binding for {@link com.evsanor.dravino.android.accounts.R.layout#authorization_form}</p>
 */
public final class AuthorizationFormBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind, so getRoot returns the
   * caller's own container and not a view created from this layout.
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
      @NonNull TextInputLayout authorizationClientName,
      @NonNull EditText authorizationClientNameEdit,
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
   * <p>Inflates R.layout.authorization_form into the specified parent {@link android.view.ViewGroup}
   * and binds the parent.</p>
   */
  @NonNull
  public static AuthorizationFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message "parent", before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; the returned view is not needed because binding works from parent.
    inflater.inflate(R.layout.authorization_form, parent);
    // Binding the parent is what makes its children, now including the form's views, the search
    // space for every lookup in bind.
    return bind(parent);
  }

  @NonNull
  public static AuthorizationFormBinding bind(@NonNull View rootView) {
    // id holds the id of the first missing required view when the block is left early.
    int id;
    // All twelve views are required and are checked in the order below, which decides the reported
    // id when several are missing: if both auth_title and authorization_password are absent, the
    // exception names auth_title.
    missingId: {
      id = R.id.auth_cation;
      TextView authCation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authCation == null) {
        break missingId;
      }

      id = R.id.auth_title;
      TextView authTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authTitle == null) {
        break missingId;
      }

      id = R.id.authorization_btn_authorize;
      MaterialButton authorizationBtnAuthorize = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (authorizationBtnAuthorize == null) {
        break missingId;
      }

      id = R.id.authorization_btn_recovery;
      TextView authorizationBtnRecovery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorizationBtnRecovery == null) {
        break missingId;
      }

      id = R.id.authorization_btn_signup;
      MaterialButton authorizationBtnSignup = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (authorizationBtnSignup == null) {
        break missingId;
      }

      // The layout and its inner EditText are checked separately, so a TextInputLayout present
      // without its edit field still fails on authorization_client_name_edit.
      id = R.id.authorization_client_name;
      TextInputLayout authorizationClientName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (authorizationClientName == null) {
        break missingId;
      }

      id = R.id.authorization_client_name_edit;
      EditText authorizationClientNameEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (authorizationClientNameEdit == null) {
        break missingId;
      }

      id = R.id.authorization_password;
      TextInputLayout authorizationPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (authorizationPassword == null) {
        break missingId;
      }

      id = R.id.authorization_password_edit;
      EditText authorizationPasswordEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (authorizationPasswordEdit == null) {
        break missingId;
      }

      id = R.id.authorization_progressbar;
      ProgressBar authorizationProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (authorizationProgressbar == null) {
        break missingId;
      }

      id = R.id.authorization_user_name;
      TextInputLayout authorizationUserName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (authorizationUserName == null) {
        break missingId;
      }

      id = R.id.authorization_user_name_edit;
      EditText authorizationUserNameEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (authorizationUserNameEdit == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so any view type may serve as the root here, matching a
      // parent of any ViewGroup type.
      return new AuthorizationFormBinding((View) rootView, authCation, authTitle,
          authorizationBtnAuthorize, authorizationBtnRecovery, authorizationBtnSignup,
          authorizationClientName, authorizationClientNameEdit, authorizationPassword,
          authorizationPasswordEdit, authorizationProgressbar, authorizationUserName,
          authorizationUserNameEdit);
    }
    // Only a break from the block above reaches this point; the int id is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

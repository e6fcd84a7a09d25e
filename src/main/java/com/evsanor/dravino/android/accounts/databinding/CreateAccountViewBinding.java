/*
 * Gives typed access to the views of the create_account_view layout, so callers reach them through
 * fields instead of repeated lookups. Callers use inflate, which builds the view tree and passes
 * its root to bind, or call bind on a tree that is already inflated. bind searches for each child
 * by id in a fixed order and stops at the first required view it cannot find. It then hands every
 * view to the private constructor. The root must be a ScrollView, and it is stored both as the
 * root and as registrationData.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.accounts.R;

public final class CreateAccountViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as registrationData, because bind casts the one
   * root view for both fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton backToSignIn;

  @NonNull
  public final AppCompatCheckBox cbCookiePolicy;

  @NonNull
  public final MaterialButton createAccountProcessButton;

  public final LinearLayout emailPromoContainer;

  /**
   * Optional in the same way; null when main_frame is absent.
   */
  public final LinearLayout mainFrame;

  public final LinearLayout mainFrameView;

  @NonNull
  public final TextView newUserHeader;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final ScrollView registrationData;

  @NonNull
  public final TextView userAgreeText;

  @NonNull
  public final TextView userAgreeText2;

  @NonNull
  public final EditText userEmail;

  @NonNull
  public final CheckBox userEmailNewsdigest;

  @NonNull
  public final CheckBox userEmailPromo;

  @NonNull
  public final EditText userFirstName;

  @NonNull
  public final EditText userLastName;

  @NonNull
  public final EditText userPwd;

  private CreateAccountViewBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton backToSignIn, @NonNull AppCompatCheckBox cbCookiePolicy,
      @NonNull MaterialButton createAccountProcessButton, LinearLayout emailPromoContainer,
      LinearLayout mainFrame, LinearLayout mainFrameView, @NonNull TextView newUserHeader,
      @NonNull ScrollView registrationData, @NonNull TextView userAgreeText,
      @NonNull TextView userAgreeText2, @NonNull EditText userEmail,
      @NonNull CheckBox userEmailNewsdigest, @NonNull CheckBox userEmailPromo,
      @NonNull EditText userFirstName, @NonNull EditText userLastName, @NonNull EditText userPwd) {
    this.rootView = rootView;
    this.backToSignIn = backToSignIn;
    this.cbCookiePolicy = cbCookiePolicy;
    this.createAccountProcessButton = createAccountProcessButton;
    this.emailPromoContainer = emailPromoContainer;
    this.mainFrame = mainFrame;
    this.mainFrameView = mainFrameView;
    this.newUserHeader = newUserHeader;
    this.registrationData = registrationData;
    this.userAgreeText = userAgreeText;
    this.userAgreeText2 = userAgreeText2;
    this.userEmail = userEmail;
    this.userEmailNewsdigest = userEmailNewsdigest;
    this.userEmailPromo = userEmailPromo;
    this.userFirstName = userFirstName;
    this.userLastName = userLastName;
    this.userPwd = userPwd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAccountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is done by hand just below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.create_account_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated layout makes bind throw here, before a binding
    // exists.
    return bind(root);
  }

  @NonNull
  public static CreateAccountViewBinding bind(@NonNull View rootView) {
    // Holds the id of the required view checked last, so after a break it names exactly the view
    // that was missing.
    int id;
    // Each failed required lookup breaks out of this labelled block to the error path after it.
    // Reaching the return means every required view was found.
    missingId: {
      id = R.id.back_to_sign_in;
      MaterialButton backToSignIn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backToSignIn == null) {
        break missingId;
      }

      id = R.id.cb_cookie_policy;
      AppCompatCheckBox cbCookiePolicy = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbCookiePolicy == null) {
        break missingId;
      }

      id = R.id.create_account_process_button;
      MaterialButton createAccountProcessButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (createAccountProcessButton == null) {
        break missingId;
      }

      // These views are optional and may be null.
      LinearLayout emailPromoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.email_promo_container);

      // The three optional lookups never assign id, so they never change which name a later
      // failure reports.
      LinearLayout mainFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.main_frame);

      LinearLayout mainFrameView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.main_frame_view);

      id = R.id.new_user_header;
      TextView newUserHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newUserHeader == null) {
        break missingId;
      }

      // If the root is not a ScrollView, this cast throws ClassCastException before the remaining
      // required views are checked.
      ScrollView registrationData = (ScrollView) rootView;

      id = R.id.user_agree_text;
      TextView userAgreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userAgreeText == null) {
        break missingId;
      }

      id = R.id.user_agree_text2;
      TextView userAgreeText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userAgreeText2 == null) {
        break missingId;
      }

      id = R.id.user_email;
      EditText userEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_email_newsdigest;
      CheckBox userEmailNewsdigest = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (userEmailNewsdigest == null) {
        break missingId;
      }

      id = R.id.user_email_promo;
      CheckBox userEmailPromo = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (userEmailPromo == null) {
        break missingId;
      }

      id = R.id.user_first_name;
      EditText userFirstName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userFirstName == null) {
        break missingId;
      }

      id = R.id.user_last_name;
      EditText userLastName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userLastName == null) {
        break missingId;
      }

      id = R.id.user_pwd;
      EditText userPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userPwd == null) {
        break missingId;
      }

      // The root cast repeats the one made for registrationData, so both fields hold the same
      // object.
      return new CreateAccountViewBinding((ScrollView) rootView, backToSignIn, cbCookiePolicy,
          createAccountProcessButton, emailPromoContainer, mainFrame, mainFrameView, newUserHeader,
          registrationData, userAgreeText, userAgreeText2, userEmail, userEmailNewsdigest,
          userEmailPromo, userFirstName, userLastName, userPwd);
    }
    // Example: if cb_cookie_policy is absent, id still holds R.id.cb_cookie_policy.
    // getResourceName turns it into its full package:type/entry name, and that name is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

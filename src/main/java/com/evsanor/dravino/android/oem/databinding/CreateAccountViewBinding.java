/*
 * Binds the account-creation form. Its ScrollView root holds name, email and password fields,
 * three email checkboxes with an arrow image and their container, a cookie-policy checkbox,
 * agreement texts, a header, and buttons to submit or go back to sign in. Both inflate methods end
 * in bind. bind resolves sixteen children by id and takes registrationData from the root itself.
 * It throws a NullPointerException naming the first id it cannot find, and builds the instance
 * only when every lookup succeeds.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.oem.R;

public final class CreateAccountViewBinding implements ViewBinding {
  /**
   * getRoot returns this view, and the same object is also published as registrationData.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton backToSignIn;

  /**
   * This field is typed as AppCompatCheckBox, while the three email options are plain CheckBox
   * fields. The view inflated for this id must match that class, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox cbCookiePolicy;

  @NonNull
  public final MaterialButton createAccountProcessButton;

  @NonNull
  public final LinearLayout emailPromoContainer;

  @NonNull
  public final LinearLayout mainFrame;

  @NonNull
  public final TextView newUserHeader;

  /**
   * This is the same object as rootView, giving callers a named handle on the scroll container. It
   * has no id lookup in bind.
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
  public final CheckBox userEmailCommunication;

  @NonNull
  public final ImageView userEmailCommunicationArrow;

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
      @NonNull MaterialButton createAccountProcessButton, @NonNull LinearLayout emailPromoContainer,
      @NonNull LinearLayout mainFrame, @NonNull TextView newUserHeader,
      @NonNull ScrollView registrationData, @NonNull TextView userAgreeText,
      @NonNull TextView userAgreeText2, @NonNull EditText userEmail,
      @NonNull CheckBox userEmailCommunication, @NonNull ImageView userEmailCommunicationArrow,
      @NonNull CheckBox userEmailNewsdigest, @NonNull CheckBox userEmailPromo,
      @NonNull EditText userFirstName, @NonNull EditText userLastName, @NonNull EditText userPwd) {
    this.rootView = rootView;
    this.backToSignIn = backToSignIn;
    this.cbCookiePolicy = cbCookiePolicy;
    this.createAccountProcessButton = createAccountProcessButton;
    this.emailPromoContainer = emailPromoContainer;
    this.mainFrame = mainFrame;
    this.newUserHeader = newUserHeader;
    this.registrationData = registrationData;
    this.userAgreeText = userAgreeText;
    this.userAgreeText2 = userAgreeText2;
    this.userEmail = userEmail;
    this.userEmailCommunication = userEmailCommunication;
    this.userEmailCommunicationArrow = userEmailCommunicationArrow;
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
    // The parent is null here, so no container layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAccountViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching is done below. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.create_account_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAccountViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, with both the header and the
      // password field missing, the error names the header.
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

      id = R.id.email_promo_container;
      LinearLayout emailPromoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailPromoContainer == null) {
        break missingId;
      }

      id = R.id.main_frame;
      LinearLayout mainFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.new_user_header;
      TextView newUserHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newUserHeader == null) {
        break missingId;
      }

      // The root scroll view is itself the registration data container.
      ScrollView registrationData = (ScrollView) rootView;

      // The root cast above runs before these remaining lookups. A root that is not a ScrollView
      // therefore throws ClassCastException even when later views are also missing. That cast
      // leaves id untouched, so a miss here reports this text's id.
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

      id = R.id.user_email_communication;
      // The three email checkboxes and their arrow are all required. A layout that drops any of
      // them fails binding instead of leaving a field null.
      CheckBox userEmailCommunication = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (userEmailCommunication == null) {
        break missingId;
      }

      id = R.id.user_email_communication_arrow;
      ImageView userEmailCommunicationArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userEmailCommunicationArrow == null) {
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

      // rootView has already passed the ScrollView cast above, so this second cast cannot fail.
      // Reaching this point means all sixteen lookups found their views.
      return new CreateAccountViewBinding((ScrollView) rootView, backToSignIn, cbCookiePolicy,
          createAccountProcessButton, emailPromoContainer, mainFrame, newUserHeader,
          registrationData, userAgreeText, userAgreeText2, userEmail, userEmailCommunication,
          userEmailCommunicationArrow, userEmailNewsdigest, userEmailPromo, userFirstName,
          userLastName, userPwd);
    }
    // The numeric id becomes its full resource name, for example one ending in id/user_pwd, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

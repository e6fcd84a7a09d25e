/*
 * Binds the registration personal-info layout, exposing its name, company, email, phone, password,
 * promo and country inputs, the two email check boxes and their text labels as typed fields.
 * inflate builds the tree from R.layout.registration_personal_info and passes the root to bind.
 * bind resolves every child by ID and lets the eight label views come back null. It throws a
 * NullPointerException naming the first of the thirteen required views that is absent. Instances
 * hold only final view references and have no other state.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class RegistrationPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Required even though it is a plain TextView like the optional labels; bind fails if it is
   * missing.
   */
  @NonNull
  public final TextView userAgreeText;

  @NonNull
  public final EditText userCompany;

  public final TextView userCompanyLabel;

  @NonNull
  public final EditText userConfrimPwd;

  public final TextView userConfrimPwdLabel;

  @NonNull
  public final Spinner userCreditCardCountry;

  @NonNull
  public final EditText userEmail;

  @NonNull
  public final TextView userEmailCommunication;

  public final TextView userEmailLabel;

  /**
   * Both check boxes are required; when both are absent, bind breaks out at user_email_newsdigest
   * because it is looked up before user_email_promo.
   */
  @NonNull
  public final CheckBox userEmailNewsdigest;

  @NonNull
  public final CheckBox userEmailPromo;

  @NonNull
  public final EditText userFirstName;

  public final TextView userFirstNameLabel;

  @NonNull
  public final EditText userLastName;

  public final TextView userLastNameLabel;

  @NonNull
  public final EditText userPhone;

  public final TextView userPhoneLabel;

  @NonNull
  public final EditText userPromo;

  public final TextView userPromoLabel;

  @NonNull
  public final EditText userPwd;

  public final TextView userPwdLabel;

  /**
   * Takes twenty-one child views after the root, in the same order as the fields. Many
   * neighbouring parameters share a type, so swapping two EditText or TextView arguments would
   * still compile but would bind the wrong view.
   */
  private RegistrationPersonalInfoBinding(@NonNull View rootView, @NonNull TextView userAgreeText,
      @NonNull EditText userCompany, TextView userCompanyLabel, @NonNull EditText userConfrimPwd,
      TextView userConfrimPwdLabel, @NonNull Spinner userCreditCardCountry,
      @NonNull EditText userEmail, @NonNull TextView userEmailCommunication,
      TextView userEmailLabel, @NonNull CheckBox userEmailNewsdigest,
      @NonNull CheckBox userEmailPromo, @NonNull EditText userFirstName,
      TextView userFirstNameLabel, @NonNull EditText userLastName, TextView userLastNameLabel,
      @NonNull EditText userPhone, TextView userPhoneLabel, @NonNull EditText userPromo,
      TextView userPromoLabel, @NonNull EditText userPwd, TextView userPwdLabel) {
    this.rootView = rootView;
    this.userAgreeText = userAgreeText;
    this.userCompany = userCompany;
    this.userCompanyLabel = userCompanyLabel;
    this.userConfrimPwd = userConfrimPwd;
    this.userConfrimPwdLabel = userConfrimPwdLabel;
    this.userCreditCardCountry = userCreditCardCountry;
    this.userEmail = userEmail;
    this.userEmailCommunication = userEmailCommunication;
    this.userEmailLabel = userEmailLabel;
    this.userEmailNewsdigest = userEmailNewsdigest;
    this.userEmailPromo = userEmailPromo;
    this.userFirstName = userFirstName;
    this.userFirstNameLabel = userFirstNameLabel;
    this.userLastName = userLastName;
    this.userLastNameLabel = userLastNameLabel;
    this.userPhone = userPhone;
    this.userPhoneLabel = userPhoneLabel;
    this.userPromo = userPromo;
    this.userPromoLabel = userPromoLabel;
    this.userPwd = userPwd;
    this.userPwdLabel = userPwdLabel;
  }

  /**
   * Returns the root as a plain View, the same type bind received.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached, with parent used only to derive its layout parameters, and is
   * added to parent afterwards when attachToParent is true.
   */
  @NonNull
  public static RegistrationPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups alternate between a required input and its optional label; only the required ones can
   * break out, so a missing label never produces the exception.
   */
  @NonNull
  public static RegistrationPersonalInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view; label views are optional.
    int id;
    // id always holds the ID of the most recent lookup, so on a break it names the failing view.
    // For example, a tree with every view except user_phone and user_phone_label passes the first
    // ten required checks and breaks at user_phone, since the phone label is never checked.
    missingId: {
      id = R.id.user_agree_text;
      TextView userAgreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userAgreeText == null) {
        break missingId;
      }

      id = R.id.user_company;
      EditText userCompany = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userCompany == null) {
        break missingId;
      }

      // Optional: stored as found, possibly null, with no break.
      id = R.id.user_company_label;
      TextView userCompanyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_confrim_pwd;
      EditText userConfrimPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userConfrimPwd == null) {
        break missingId;
      }

      id = R.id.user_confrim_pwd_label;
      TextView userConfrimPwdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_credit_card_country;
      Spinner userCreditCardCountry = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (userCreditCardCountry == null) {
        break missingId;
      }

      id = R.id.user_email;
      EditText userEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_email_communication;
      TextView userEmailCommunication = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userEmailCommunication == null) {
        break missingId;
      }

      id = R.id.user_email_label;
      TextView userEmailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.user_first_name_label;
      TextView userFirstNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_last_name;
      EditText userLastName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userLastName == null) {
        break missingId;
      }

      id = R.id.user_last_name_label;
      TextView userLastNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_phone;
      EditText userPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.user_phone_label;
      TextView userPhoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_promo;
      EditText userPromo = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userPromo == null) {
        break missingId;
      }

      id = R.id.user_promo_label;
      TextView userPromoLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.user_pwd;
      EditText userPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (userPwd == null) {
        break missingId;
      }

      id = R.id.user_pwd_label;
      TextView userPwdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

      // All thirteen required views were found to get here; the eight labels go in as whatever the
      // lookups returned.
      return new RegistrationPersonalInfoBinding(rootView, userAgreeText, userCompany,
          userCompanyLabel, userConfrimPwd, userConfrimPwdLabel, userCreditCardCountry, userEmail,
          userEmailCommunication, userEmailLabel, userEmailNewsdigest, userEmailPromo, userFirstName,
          userFirstNameLabel, userLastName, userLastNameLabel, userPhone, userPhoneLabel, userPromo,
          userPromoLabel, userPwd, userPwdLabel);
    }
    // Reached only by a break, when id is the ID of a required view that was not found; the
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

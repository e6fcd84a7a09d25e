/*
 * Wraps the billing address form: a LinearLayout holding a section label, four labeled text inputs
 * for street, city, state and zip, and a country spinner with its own label. bind checks the seven
 * children in a fixed order and stops at the first missing one, naming its id in a
 * NullPointerException. A returned binding therefore has every field non-null, set once and never
 * changed. Types come from casts, so a child with the right id but the wrong class throws
 * ClassCastException rather than the missing-view error.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.payment.view.EditTextSpinner;
import com.evsanor.dravino.android.accounts.payment.view.LabeledEditTextLayout;

public final class BillingInfoAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingInformationLabel;

  @NonNull
  public final LabeledEditTextLayout paymentCreditCardCity;

  @NonNull
  public final LabeledEditTextLayout paymentCreditCardState;

  @NonNull
  public final LabeledEditTextLayout paymentCreditCardStreet;

  @NonNull
  public final LabeledEditTextLayout paymentCreditCardZip;

  /**
   * Unlike the four text inputs, the country field's caption is held in the separate
   * userCreditCardCountryLabel view.
   */
  @NonNull
  public final EditTextSpinner userCreditCardCountry;

  @NonNull
  public final TextView userCreditCardCountryLabel;

  private BillingInfoAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billingInformationLabel, @NonNull LabeledEditTextLayout paymentCreditCardCity,
      @NonNull LabeledEditTextLayout paymentCreditCardState,
      @NonNull LabeledEditTextLayout paymentCreditCardStreet,
      @NonNull LabeledEditTextLayout paymentCreditCardZip,
      @NonNull EditTextSpinner userCreditCardCountry,
      @NonNull TextView userCreditCardCountryLabel) {
    this.rootView = rootView;
    this.billingInformationLabel = billingInformationLabel;
    this.paymentCreditCardCity = paymentCreditCardCity;
    this.paymentCreditCardState = paymentCreditCardState;
    this.paymentCreditCardStreet = paymentCreditCardStreet;
    this.paymentCreditCardZip = paymentCreditCardZip;
    this.userCreditCardCountry = userCreditCardCountry;
    this.userCreditCardCountryLabel = userCreditCardCountryLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingInfoAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingInfoAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. When attachToParent is true the view is
    // added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.billing_info_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingInfoAddressBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing, the error names the
      // earliest in the sequence; for example, billing_information_label is named before
      // payment_credit_card_city.
      id = R.id.billing_information_label;
      TextView billingInformationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingInformationLabel == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_city;
      LabeledEditTextLayout paymentCreditCardCity = (LabeledEditTextLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardCity == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_state;
      LabeledEditTextLayout paymentCreditCardState = (LabeledEditTextLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardState == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_street;
      LabeledEditTextLayout paymentCreditCardStreet = (LabeledEditTextLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardStreet == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_zip;
      LabeledEditTextLayout paymentCreditCardZip = (LabeledEditTextLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardZip == null) {
        break missingId;
      }

      id = R.id.user_credit_card_country;
      EditTextSpinner userCreditCardCountry = (EditTextSpinner) ViewBindings.findChildViewById(rootView, id);
      if (userCreditCardCountry == null) {
        break missingId;
      }

      id = R.id.user_credit_card_country_label;
      TextView userCreditCardCountryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userCreditCardCountryLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two LabeledEditTextLayout
      // arguments would still compile but bind the wrong fields, such as street into city.
      return new BillingInfoAddressBinding((LinearLayout) rootView, billingInformationLabel,
          paymentCreditCardCity, paymentCreditCardState, paymentCreditCardStreet,
          paymentCreditCardZip, userCreditCardCountry, userCreditCardCountryLabel);
    }
    // Reached only through break. getResourceName turns the int id into its full
    // package:type/entry name and throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the registration payment-info layout to typed fields for its card number, holder, CVV,
 * expiry, card type and billing-address views. Either inflate overload builds the view tree from
 * R.layout.registration_payment_info and hands its root to bind. bind finds each child by ID,
 * checks the required ones and passes everything to the private constructor. bind can also be
 * called directly on a tree inflated elsewhere. The resulting object holds only final view
 * references, and binding fails fast with a NullPointerException naming the first required ID it
 * cannot find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class RegistrationPaymentInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as a plain View, so getRoot returns it exactly as bind received
   * it.
   */
  @NonNull
  private final View rootView;

  public final TextView paymentCreditBillingAddressLabel;

  @NonNull
  public final EditText paymentCreditCardCity;

  @NonNull
  public final TextView paymentCreditCardCountry;

  @NonNull
  public final LinearLayout paymentCreditCardCountryLayout;

  @NonNull
  public final Spinner paymentCreditCardExpireMonth;

  @NonNull
  public final Spinner paymentCreditCardExpireYear;

  @NonNull
  public final EditText paymentCreditCardHolder;

  @NonNull
  public final EditText paymentCreditCardNumber;

  @NonNull
  public final EditText paymentCreditCardState;

  @NonNull
  public final EditText paymentCreditCardStreet;

  @NonNull
  public final Spinner paymentCreditCardType;

  /**
   * Nullable like the billing-address label; bind does not reject a layout without it.
   */
  public final TextView paymentCreditCardTypeLabel;

  @NonNull
  public final EditText paymentCreditCardZip;

  @NonNull
  public final EditText paymentCreditCvv;

  private RegistrationPaymentInfoBinding(@NonNull View rootView,
      TextView paymentCreditBillingAddressLabel, @NonNull EditText paymentCreditCardCity,
      @NonNull TextView paymentCreditCardCountry,
      @NonNull LinearLayout paymentCreditCardCountryLayout,
      @NonNull Spinner paymentCreditCardExpireMonth, @NonNull Spinner paymentCreditCardExpireYear,
      @NonNull EditText paymentCreditCardHolder, @NonNull EditText paymentCreditCardNumber,
      @NonNull EditText paymentCreditCardState, @NonNull EditText paymentCreditCardStreet,
      @NonNull Spinner paymentCreditCardType, TextView paymentCreditCardTypeLabel,
      @NonNull EditText paymentCreditCardZip, @NonNull EditText paymentCreditCvv) {
    this.rootView = rootView;
    this.paymentCreditBillingAddressLabel = paymentCreditBillingAddressLabel;
    this.paymentCreditCardCity = paymentCreditCardCity;
    this.paymentCreditCardCountry = paymentCreditCardCountry;
    this.paymentCreditCardCountryLayout = paymentCreditCardCountryLayout;
    this.paymentCreditCardExpireMonth = paymentCreditCardExpireMonth;
    this.paymentCreditCardExpireYear = paymentCreditCardExpireYear;
    this.paymentCreditCardHolder = paymentCreditCardHolder;
    this.paymentCreditCardNumber = paymentCreditCardNumber;
    this.paymentCreditCardState = paymentCreditCardState;
    this.paymentCreditCardStreet = paymentCreditCardStreet;
    this.paymentCreditCardType = paymentCreditCardType;
    this.paymentCreditCardTypeLabel = paymentCreditCardTypeLabel;
    this.paymentCreditCardZip = paymentCreditCardZip;
    this.paymentCreditCvv = paymentCreditCvv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout parameters from the XML are not resolved
   * against any container and the root stays detached.
   */
  @NonNull
  public static RegistrationPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root afterwards only when attachToParent
   * is true. Passing parent still lets the inflater build layout parameters for the root from that
   * container. bind then runs on the root whether it was attached or not.
   */
  @NonNull
  public static RegistrationPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found by ID under rootView and cast to its widget type, so a view with the right
   * ID but a different class throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static RegistrationPaymentInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    // The checks run in field order, and each required lookup breaks right after assigning id, so
    // the reported ID is the earliest missing one. For example, if city and zip are both absent,
    // the message names the city ID because it is checked first.
    missingId: {
      // Optional view; may be null.
      id = R.id.payment_credit_billing_address_label;
      TextView paymentCreditBillingAddressLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.payment_credit_card_city;
      EditText paymentCreditCardCity = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardCity == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_country;
      TextView paymentCreditCardCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardCountry == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_country_layout;
      LinearLayout paymentCreditCardCountryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardCountryLayout == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_expire_month;
      Spinner paymentCreditCardExpireMonth = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardExpireMonth == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_expire_year;
      Spinner paymentCreditCardExpireYear = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardExpireYear == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_holder;
      EditText paymentCreditCardHolder = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardHolder == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_number;
      EditText paymentCreditCardNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardNumber == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_state;
      EditText paymentCreditCardState = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardState == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_street;
      EditText paymentCreditCardStreet = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardStreet == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_type;
      Spinner paymentCreditCardType = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardType == null) {
        break missingId;
      }

      // Optional view; may be null.
      id = R.id.payment_credit_card_type_label;
      TextView paymentCreditCardTypeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.payment_credit_card_zip;
      EditText paymentCreditCardZip = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardZip == null) {
        break missingId;
      }

      id = R.id.payment_credit_cvv;
      EditText paymentCreditCvv = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCvv == null) {
        break missingId;
      }

      // Reached only when all twelve required lookups returned non-null; the two optional labels
      // are passed as found, possibly null.
      return new RegistrationPaymentInfoBinding(rootView, paymentCreditBillingAddressLabel,
          paymentCreditCardCity, paymentCreditCardCountry, paymentCreditCardCountryLayout,
          paymentCreditCardExpireMonth, paymentCreditCardExpireYear, paymentCreditCardHolder,
          paymentCreditCardNumber, paymentCreditCardState, paymentCreditCardStreet,
          paymentCreditCardType, paymentCreditCardTypeLabel, paymentCreditCardZip, paymentCreditCvv);
    }
    // Turns the numeric ID left in id into its full resource name for the message; this runs only
    // after a break out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

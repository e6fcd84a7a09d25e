/*
 * Wraps the card expiry and CVV section: a LinearLayout with an expiry caption, month and year
 * spinner inputs, a CVV input and a label for invalid expiry dates. inflate produces the tree from
 * the layout and hands it to bind. bind resolves the five children by id in sequence, and the
 * first failed lookup jumps past the return and raises a NullPointerException naming that id. The
 * returned object therefore holds non-null references, fixed for its life, to views in the tree it
 * was given.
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

public final class BillingInfoCvvDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this view and sets no visibility or text on it, so any initial state comes
   * from the layout.
   */
  @NonNull
  public final TextView invalidExpirationDateErrorLabel;

  @NonNull
  public final TextView paymentCreditCardExpireDateLabel;

  /**
   * Month and year are two separate inputs, so the expiry value is split across them.
   */
  @NonNull
  public final EditTextSpinner paymentCreditCardExpireMonth;

  @NonNull
  public final EditTextSpinner paymentCreditCardExpireYear;

  @NonNull
  public final LabeledEditTextLayout paymentCreditCvv;

  private BillingInfoCvvDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView invalidExpirationDateErrorLabel,
      @NonNull TextView paymentCreditCardExpireDateLabel,
      @NonNull EditTextSpinner paymentCreditCardExpireMonth,
      @NonNull EditTextSpinner paymentCreditCardExpireYear,
      @NonNull LabeledEditTextLayout paymentCreditCvv) {
    this.rootView = rootView;
    this.invalidExpirationDateErrorLabel = invalidExpirationDateErrorLabel;
    this.paymentCreditCardExpireDateLabel = paymentCreditCardExpireDateLabel;
    this.paymentCreditCardExpireMonth = paymentCreditCardExpireMonth;
    this.paymentCreditCardExpireYear = paymentCreditCardExpireYear;
    this.paymentCreditCvv = paymentCreditCvv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingInfoCvvDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingInfoCvvDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout parameters without attaching. A true attachToParent needs
    // a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.billing_info_cvv_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingInfoCvvDateBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so if the whole section is missing the error names this id.
      id = R.id.invalid_expiration_date_error_label;
      TextView invalidExpirationDateErrorLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invalidExpirationDateErrorLabel == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_expire_date_label;
      TextView paymentCreditCardExpireDateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardExpireDateLabel == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_expire_month;
      EditTextSpinner paymentCreditCardExpireMonth = (EditTextSpinner) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardExpireMonth == null) {
        break missingId;
      }

      id = R.id.payment_credit_card_expire_year;
      EditTextSpinner paymentCreditCardExpireYear = (EditTextSpinner) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardExpireYear == null) {
        break missingId;
      }

      id = R.id.payment_credit_cvv;
      LabeledEditTextLayout paymentCreditCvv = (LabeledEditTextLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCvv == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout; otherwise ClassCastException is
      // thrown even after all five lookups have succeeded.
      return new BillingInfoCvvDateBinding((LinearLayout) rootView, invalidExpirationDateErrorLabel,
          paymentCreditCardExpireDateLabel, paymentCreditCardExpireMonth,
          paymentCreditCardExpireYear, paymentCreditCvv);
    }
    // id holds the last assigned lookup, which is the one that failed; for example, it is
    // payment_credit_cvv when only the CVV input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the seventeen TextViews of the registration_summary_info layout, whose
 * root is a LinearLayout, covering payment amount, card details, plan, total and user e-mail
 * fields. Either inflate overload creates the layout and hands its root to bind, or a caller can
 * pass an already inflated root to bind directly. bind looks up each child by resource ID in a
 * fixed order and builds the binding only once all of them are found. The first absent ID is named
 * in a NullPointerException. All fields are final and set once in the private constructor, so a
 * binding keeps pointing at the view tree it was built from.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot(), while callers that
 * know this class use the typed public fields.
 */
public final class RegistrationSummaryInfoBinding implements ViewBinding {
 @NonNull
 private final LinearLayout rootView;

 @NonNull
 public final TextView summaryPaymentAmount;

 @NonNull
 public final TextView summaryPaymentCreditCardCity;

 @NonNull
 public final TextView summaryPaymentCreditCardCountry;

 @NonNull
 public final TextView summaryPaymentCreditCardExpireMonth;

 @NonNull
 public final TextView summaryPaymentCreditCardExpireYear;

 @NonNull
 public final TextView summaryPaymentCreditCardHolder;

 @NonNull
 public final TextView summaryPaymentCreditCardNumber;

 @NonNull
 public final TextView summaryPaymentCreditCardState;

 @NonNull
 public final TextView summaryPaymentCreditCardStreet;

 @NonNull
 public final TextView summaryPaymentCreditCardType;

 @NonNull
 public final TextView summaryPaymentCreditCardZip;

 /**
  * Bound from R.id.summary_subsciption_plan_info and separate from summarySubscriptionPlan; the
  * field name follows that ID as written.
  */
 @NonNull
 public final TextView summarySubsciptionPlanInfo;

 @NonNull
 public final TextView summarySubscriptionPlan;

 @NonNull
 public final TextView summaryTotalAmount;

 @NonNull
 public final TextView summaryUserEmail;

 @NonNull
 public final TextView summaryUserEmailNewsdigest;

 @NonNull
 public final TextView summaryUserEmailPromo;

 /**
  * Private, so instances come only from bind, which has already checked that every reference is
  * non-null. The parameter order must match the argument order in bind: all seventeen children are
  * TextViews, so a swap would compile but wire the wrong views.
  */
 private RegistrationSummaryInfoBinding(@NonNull LinearLayout rootView,
     @NonNull TextView summaryPaymentAmount, @NonNull TextView summaryPaymentCreditCardCity,
     @NonNull TextView summaryPaymentCreditCardCountry,
     @NonNull TextView summaryPaymentCreditCardExpireMonth,
     @NonNull TextView summaryPaymentCreditCardExpireYear,
     @NonNull TextView summaryPaymentCreditCardHolder,
     @NonNull TextView summaryPaymentCreditCardNumber,
     @NonNull TextView summaryPaymentCreditCardState,
     @NonNull TextView summaryPaymentCreditCardStreet,
     @NonNull TextView summaryPaymentCreditCardType,
     @NonNull TextView summaryPaymentCreditCardZip,
     @NonNull TextView summarySubsciptionPlanInfo, @NonNull TextView summarySubscriptionPlan,
     @NonNull TextView summaryTotalAmount, @NonNull TextView summaryUserEmail,
     @NonNull TextView summaryUserEmailNewsdigest, @NonNull TextView summaryUserEmailPromo) {
   this.rootView = rootView;
   this.summaryPaymentAmount = summaryPaymentAmount;
   this.summaryPaymentCreditCardCity = summaryPaymentCreditCardCity;
   this.summaryPaymentCreditCardCountry = summaryPaymentCreditCardCountry;
   this.summaryPaymentCreditCardExpireMonth = summaryPaymentCreditCardExpireMonth;
   this.summaryPaymentCreditCardExpireYear = summaryPaymentCreditCardExpireYear;
   this.summaryPaymentCreditCardHolder = summaryPaymentCreditCardHolder;
   this.summaryPaymentCreditCardNumber = summaryPaymentCreditCardNumber;
   this.summaryPaymentCreditCardState = summaryPaymentCreditCardState;
   this.summaryPaymentCreditCardStreet = summaryPaymentCreditCardStreet;
   this.summaryPaymentCreditCardType = summaryPaymentCreditCardType;
   this.summaryPaymentCreditCardZip = summaryPaymentCreditCardZip;
   this.summarySubsciptionPlanInfo = summarySubsciptionPlanInfo;
   this.summarySubscriptionPlan = summarySubscriptionPlan;
   this.summaryTotalAmount = summaryTotalAmount;
   this.summaryUserEmail = summaryUserEmail;
   this.summaryUserEmailNewsdigest = summaryUserEmailNewsdigest;
   this.summaryUserEmailPromo = summaryUserEmailPromo;
 }

 @NonNull
 @Override
 public LinearLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static RegistrationSummaryInfoBinding inflate(@NonNull LayoutInflater inflater) {
   // Inflates with no parent, so the root is neither attached nor given layout params from a
   // container; the caller adds it to a view tree later.
   return inflate(inflater, null, false);
 }

 @NonNull
 public static RegistrationSummaryInfoBinding inflate(@NonNull LayoutInflater inflater,
     ViewGroup parent, boolean attachToParent) {
   // Always passes false so the inflater returns the layout's own root. With true it would return
   // parent, and bind would then cast the wrong view. Passing parent still lets the inflater build
   // layout params suited to it.
   View root = inflater.inflate(R.layout.registration_summary_info, parent, false);
   // When attachToParent is true, parent must be non-null, because addView is called on it
   // directly.
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static RegistrationSummaryInfoBinding bind(@NonNull View rootView) {
   // Holds the last ID looked up, so after a break it names the view that was not found.
   int id;
   // Labeled block: any failed lookup breaks out to the error path after it and skips the
   // constructor, so reaching the return means all seventeen views were found.
   missingId: {
     id = R.id.summary_payment_amount;
     // findChildViewById searches beneath rootView. The cast throws ClassCastException if the view
     // with this ID is not a TextView.
     TextView summaryPaymentAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentAmount == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_city;
     TextView summaryPaymentCreditCardCity = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardCity == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_country;
     TextView summaryPaymentCreditCardCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardCountry == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_expire_month;
     TextView summaryPaymentCreditCardExpireMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardExpireMonth == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_expire_year;
     TextView summaryPaymentCreditCardExpireYear = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardExpireYear == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_holder;
     TextView summaryPaymentCreditCardHolder = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardHolder == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_number;
     TextView summaryPaymentCreditCardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardNumber == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_state;
     TextView summaryPaymentCreditCardState = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardState == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_street;
     TextView summaryPaymentCreditCardStreet = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardStreet == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_type;
     TextView summaryPaymentCreditCardType = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardType == null) {
       break missingId;
     }

     id = R.id.summary_payment_credit_card_zip;
     TextView summaryPaymentCreditCardZip = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryPaymentCreditCardZip == null) {
       break missingId;
     }

     id = R.id.summary_subsciption_plan_info;
     TextView summarySubsciptionPlanInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summarySubsciptionPlanInfo == null) {
       break missingId;
     }

     id = R.id.summary_subscription_plan;
     TextView summarySubscriptionPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summarySubscriptionPlan == null) {
       break missingId;
     }

     id = R.id.summary_total_amount;
     TextView summaryTotalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryTotalAmount == null) {
       break missingId;
     }

     id = R.id.summary_user_email;
     TextView summaryUserEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryUserEmail == null) {
       break missingId;
     }

     id = R.id.summary_user_email_newsdigest;
     TextView summaryUserEmailNewsdigest = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryUserEmailNewsdigest == null) {
       break missingId;
     }

     id = R.id.summary_user_email_promo;
     TextView summaryUserEmailPromo = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (summaryUserEmailPromo == null) {
       break missingId;
     }

     // The root cast requires the layout's root to be a LinearLayout; any other root type fails
     // here with ClassCastException even when every child was found.
     return new RegistrationSummaryInfoBinding((LinearLayout) rootView, summaryPaymentAmount,
         summaryPaymentCreditCardCity, summaryPaymentCreditCardCountry,
         summaryPaymentCreditCardExpireMonth, summaryPaymentCreditCardExpireYear,
         summaryPaymentCreditCardHolder, summaryPaymentCreditCardNumber,
         summaryPaymentCreditCardState, summaryPaymentCreditCardStreet, summaryPaymentCreditCardType,
         summaryPaymentCreditCardZip, summarySubsciptionPlanInfo, summarySubscriptionPlan,
         summaryTotalAmount, summaryUserEmail, summaryUserEmailNewsdigest, summaryUserEmailPromo);
   }
   // Example: if summary_payment_credit_card_zip is absent, the first ten lookups succeed and id
   // is left at R.id.summary_payment_credit_card_zip. getResourceName returns that ID in its
   // package:type/name form, and this text ends the message.
   String missingId = rootView.getResources().getResourceName(id);
   // Throws instead of returning a partial binding, so callers never see a null field.
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}

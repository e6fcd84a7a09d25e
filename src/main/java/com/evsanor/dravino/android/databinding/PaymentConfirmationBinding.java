/*
 * Binds the payment confirmation layout. It exposes the LinearLayout top view, a MaterialButton, a
 * ScrollView, an inner LinearLayout, seven TextViews for price, issue and billing details, and a
 * nested binding for an included toolbar layout. Both inflate overloads inflate the layout and
 * call bind. bind looks up each child in a fixed order and hands the toolbar's own children to
 * RegistrationDialogToolbarBinding.bind. It builds the instance only when no required view is
 * missing. Two fields name the top view: rootView_ backs getRoot, and the public rootView is set
 * to the same LinearLayout object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

public final class PaymentConfirmationBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private field apart from the public rootView field, which
   * bind fills with the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final MaterialButton billingInfoProcessButton;

  @NonNull
  public final LinearLayout mainFrame;

  @NonNull
  public final TextView paymentBillingInfo;

  @NonNull
  public final ScrollView paymentConfirmationInfo;

  @NonNull
  public final TextView paymentIssue;

  @NonNull
  public final TextView paymentIssueLabel;

  @NonNull
  public final TextView paymentPrice;

  @NonNull
  public final TextView paymentPriceLabel;

  @NonNull
  public final TextView paymentTotalPrice;

  /**
   * Not found by id: bind sets it from the view it was given, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding for the included toolbar layout, not a view. The included view is
   * reached through that binding.
   */
  @NonNull
  public final RegistrationDialogToolbarBinding toolbar;

  @NonNull
  public final TextView youMayBeAskedText;

  private PaymentConfirmationBinding(@NonNull LinearLayout rootView_,
      @NonNull MaterialButton billingInfoProcessButton, @NonNull LinearLayout mainFrame,
      @NonNull TextView paymentBillingInfo, @NonNull ScrollView paymentConfirmationInfo,
      @NonNull TextView paymentIssue, @NonNull TextView paymentIssueLabel,
      @NonNull TextView paymentPrice, @NonNull TextView paymentPriceLabel,
      @NonNull TextView paymentTotalPrice, @NonNull LinearLayout rootView,
      @NonNull RegistrationDialogToolbarBinding toolbar, @NonNull TextView youMayBeAskedText) {
    this.rootView_ = rootView_;
    this.billingInfoProcessButton = billingInfoProcessButton;
    this.mainFrame = mainFrame;
    this.paymentBillingInfo = paymentBillingInfo;
    this.paymentConfirmationInfo = paymentConfirmationInfo;
    this.paymentIssue = paymentIssue;
    this.paymentIssueLabel = paymentIssueLabel;
    this.paymentPrice = paymentPrice;
    this.paymentPriceLabel = paymentPriceLabel;
    this.paymentTotalPrice = paymentTotalPrice;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.youMayBeAskedText = youMayBeAskedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own top view rather than parent. Attaching is done
    // afterwards by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the id set, so a missing view is reported by its resource name.
    int id;
    // There are eleven id lookups in a fixed order. For example, if payment_price is missing, the
    // first six are found, the block breaks, and the exception names payment_price.
    missingId: {
      id = R.id.billing_info_process_button;
      MaterialButton billingInfoProcessButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (billingInfoProcessButton == null) {
        break missingId;
      }

      id = R.id.main_frame;
      LinearLayout mainFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.payment_billing_info;
      TextView paymentBillingInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentBillingInfo == null) {
        break missingId;
      }

      id = R.id.payment_confirmation_info;
      ScrollView paymentConfirmationInfo = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmationInfo == null) {
        break missingId;
      }

      id = R.id.payment_issue;
      TextView paymentIssue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentIssue == null) {
        break missingId;
      }

      id = R.id.payment_issue_label;
      TextView paymentIssueLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentIssueLabel == null) {
        break missingId;
      }

      id = R.id.payment_price;
      TextView paymentPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentPrice == null) {
        break missingId;
      }

      id = R.id.payment_price_label;
      TextView paymentPriceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentPriceLabel == null) {
        break missingId;
      }

      id = R.id.payment_total_price;
      TextView paymentTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentTotalPrice == null) {
        break missingId;
      }

      // The top view is not looked up by id. This cast runs before the toolbar and
      // you_may_be_asked_text lookups, so a top view that is not a LinearLayout throws
      // ClassCastException even if those views are also missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.toolbar;
      // Fetched as a plain View because only the included layout's top view is needed here; its
      // children are resolved by the nested bind below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before you_may_be_asked_text is checked, so any exception it throws
      // propagates first and the outer message is never built.
      RegistrationDialogToolbarBinding binding_toolbar = RegistrationDialogToolbarBinding.bind(toolbar);

      id = R.id.you_may_be_asked_text;
      TextView youMayBeAskedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (youMayBeAskedText == null) {
        break missingId;
      }

      // The same cast view is passed twice, as rootView_ and as the public rootView, so both
      // fields and getRoot refer to one object.
      return new PaymentConfirmationBinding((LinearLayout) rootView, billingInfoProcessButton,
          mainFrame, paymentBillingInfo, paymentConfirmationInfo, paymentIssue, paymentIssueLabel,
          paymentPrice, paymentPriceLabel, paymentTotalPrice, rootView_, binding_toolbar,
          youMayBeAskedText);
    }
    // Runs only after a break. id holds whichever lookup returned null last, which is the first
    // missing view in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

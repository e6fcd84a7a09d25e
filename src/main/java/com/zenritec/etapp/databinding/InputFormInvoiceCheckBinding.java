/*
 * Holds the views of the input_form_invoice_check layout: a CheckBox with a CustomTextView inside
 * a LinearLayout container, plus an error container with a close image and a text. inflate creates
 * the layout and hands its root to bind. bind looks up the six children in a fixed order and
 * either builds the binding with all of them or throws, naming the first one not found. Callers
 * reach the views through the public final fields, which are never null once built.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;
import com.zenritec.etapp.view.customviews.CustomTextView;

public final class InputFormInvoiceCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox inputFormInvoiceCheck;

  @NonNull
  public final ImageView inputFormInvoiceCheckErrorClose;

  @NonNull
  public final TextView inputFormInvoiceCheckErrorText;

  @NonNull
  public final CustomTextView inputFormInvoiceCheckText;

  @NonNull
  public final LinearLayout inputFormInvoiceContainerCheck;

  @NonNull
  public final ConstraintLayout inputFormInvoiceContainerError;

  /**
   * Only bind calls this, after every lookup returned non-null, which backs the NonNull marks on
   * the fields.
   */
  private InputFormInvoiceCheckBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox inputFormInvoiceCheck,
      @NonNull ImageView inputFormInvoiceCheckErrorClose,
      @NonNull TextView inputFormInvoiceCheckErrorText,
      @NonNull CustomTextView inputFormInvoiceCheckText,
      @NonNull LinearLayout inputFormInvoiceContainerCheck,
      @NonNull ConstraintLayout inputFormInvoiceContainerError) {
    this.rootView = rootView;
    this.inputFormInvoiceCheck = inputFormInvoiceCheck;
    this.inputFormInvoiceCheckErrorClose = inputFormInvoiceCheckErrorClose;
    this.inputFormInvoiceCheckErrorText = inputFormInvoiceCheckErrorText;
    this.inputFormInvoiceCheckText = inputFormInvoiceCheckText;
    this.inputFormInvoiceContainerCheck = inputFormInvoiceContainerCheck;
    this.inputFormInvoiceContainerError = inputFormInvoiceContainerError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormInvoiceCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormInvoiceCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through addView below, once the caller
    // asks for it with a non-null parent.
    View root = inflater.inflate(R.layout.input_form_invoice_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormInvoiceCheckBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.input_form_invoice_check;
      CheckBox inputFormInvoiceCheck = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceCheck == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_check_error_close;
      ImageView inputFormInvoiceCheckErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceCheckErrorClose == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_check_error_text;
      TextView inputFormInvoiceCheckErrorText = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceCheckErrorText == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_check_text;
      // The generic lookup is typed by the variable, so a view of another class under this id
      // fails with a ClassCastException here rather than reaching the null check.
      CustomTextView inputFormInvoiceCheckText = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceCheckText == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_container_check;
      LinearLayout inputFormInvoiceContainerCheck = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceContainerCheck == null) {
        break missingId;
      }

      // input_form_invoice_container_error is looked up last, so when both it and an earlier view
      // are missing, the earlier id is reported.
      id = R.id.input_form_invoice_container_error;
      ConstraintLayout inputFormInvoiceContainerError = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceContainerError == null) {
        break missingId;
      }

      return new InputFormInvoiceCheckBinding((LinearLayout) rootView, inputFormInvoiceCheck,
          inputFormInvoiceCheckErrorClose, inputFormInvoiceCheckErrorText, inputFormInvoiceCheckText,
          inputFormInvoiceContainerCheck, inputFormInvoiceContainerError);
    }
    // Example: if input_form_invoice_check_text is missing, the first three lookups pass, id stays
    // at that id, and the message names its resource as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

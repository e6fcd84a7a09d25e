/*
 * Binds the views of the input_form_phone_spinner layout to typed final fields. The layout has a
 * LinearLayout root holding a phone EditText, a Spinner and an error block made of a
 * ConstraintLayout, two ImageViews and a TextView. Either inflate builds the layout and hands its
 * root to bind, or a caller passes an already inflated root to bind directly. bind resolves every
 * view once and throws a NullPointerException naming the first absent id, so any binding it
 * returns holds only non-null views.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

/**
 * The constructor is private, so instances exist only through bind; each field is set once there
 * and never reassigned.
 */
public final class InputFormPhoneSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final Spinner inputFormDocument;

  @NonNull
  public final ConstraintLayout inputFormInvoiceContainerError;

  @NonNull
  public final ImageView inputFormInvoiceDocumentErrorClose;

  @NonNull
  public final ImageView inputFormInvoiceError;

  @NonNull
  public final TextView inputFormInvoiceErrorText;

  /**
   * Stores the references as given; bind has already checked that each one is non-null.
   */
  private InputFormPhoneSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextPhoneNumber, @NonNull Spinner inputFormDocument,
      @NonNull ConstraintLayout inputFormInvoiceContainerError,
      @NonNull ImageView inputFormInvoiceDocumentErrorClose, @NonNull ImageView inputFormInvoiceError,
      @NonNull TextView inputFormInvoiceErrorText) {
    this.rootView = rootView;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.inputFormDocument = inputFormDocument;
    this.inputFormInvoiceContainerError = inputFormInvoiceContainerError;
    this.inputFormInvoiceDocumentErrorClose = inputFormInvoiceDocumentErrorClose;
    this.inputFormInvoiceError = inputFormInvoiceError;
    this.inputFormInvoiceErrorText = inputFormInvoiceErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormPhoneSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormPhoneSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root rather than the parent, while a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.input_form_phone_spinner, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormPhoneSpinnerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the earliest in the
      // sequence is reported.
      id = R.id.editText_phoneNumber;
      EditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.input_form_document;
      Spinner inputFormDocument = ViewBindings.findChildViewById(rootView, id);
      if (inputFormDocument == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_container_error;
      ConstraintLayout inputFormInvoiceContainerError = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceContainerError == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_document_error_close;
      ImageView inputFormInvoiceDocumentErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceDocumentErrorClose == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_error;
      ImageView inputFormInvoiceError = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceError == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_error_text;
      TextView inputFormInvoiceErrorText = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceErrorText == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, for example a root from another layout, this cast
      // throws ClassCastException.
      return new InputFormPhoneSpinnerBinding((LinearLayout) rootView, editTextPhoneNumber,
          inputFormDocument, inputFormInvoiceContainerError, inputFormInvoiceDocumentErrorClose,
          inputFormInvoiceError, inputFormInvoiceErrorText);
    }
    // id still holds the value set just before the failed lookup. If the Spinner is found but
    // input_form_invoice_container_error is not, the message names that container's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the input_form_invoice_document layout: an EditText and a Spinner, plus an
 * error container with a close image, an icon and a text. inflate builds the layout and passes its
 * root to bind, which checks the six children in a fixed order. bind returns a binding only when
 * all six are found; otherwise it throws a NullPointerException carrying the resource name of the
 * first missing one. Each view is then available as a public final, non-null field.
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

public final class InputFormInvoiceDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout inputFormInvoiceContainerError;

  @NonNull
  public final EditText inputFormInvoiceDocument;

  @NonNull
  public final ImageView inputFormInvoiceDocumentErrorClose;

  @NonNull
  public final Spinner inputFormInvoiceDocumentSp;

  @NonNull
  public final ImageView inputFormInvoiceErrorIcon;

  @NonNull
  public final TextView inputFormInvoiceErrorText;

  /**
   * Private, so bind is the only path in, and every argument has already passed a null check
   * there.
   */
  private InputFormInvoiceDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout inputFormInvoiceContainerError,
      @NonNull EditText inputFormInvoiceDocument,
      @NonNull ImageView inputFormInvoiceDocumentErrorClose,
      @NonNull Spinner inputFormInvoiceDocumentSp, @NonNull ImageView inputFormInvoiceErrorIcon,
      @NonNull TextView inputFormInvoiceErrorText) {
    this.rootView = rootView;
    this.inputFormInvoiceContainerError = inputFormInvoiceContainerError;
    this.inputFormInvoiceDocument = inputFormInvoiceDocument;
    this.inputFormInvoiceDocumentErrorClose = inputFormInvoiceDocumentErrorClose;
    this.inputFormInvoiceDocumentSp = inputFormInvoiceDocumentSp;
    this.inputFormInvoiceErrorIcon = inputFormInvoiceErrorIcon;
    this.inputFormInvoiceErrorText = inputFormInvoiceErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, which is the view to add to a hierarchy when
    // inflate ran without attaching.
    return rootView;
  }

  @NonNull
  public static InputFormInvoiceDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormInvoiceDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout parameters, and addView below
    // attaches only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.input_form_invoice_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormInvoiceDocumentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The error container is checked before the EditText, so a layout missing both reports
      // input_form_invoice_container_error.
      id = R.id.input_form_invoice_container_error;
      ConstraintLayout inputFormInvoiceContainerError = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceContainerError == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_document;
      // The lookup's type comes from the variable: a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      EditText inputFormInvoiceDocument = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceDocument == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_document_error_close;
      ImageView inputFormInvoiceDocumentErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceDocumentErrorClose == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_document_sp;
      Spinner inputFormInvoiceDocumentSp = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceDocumentSp == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_error_icon;
      ImageView inputFormInvoiceErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceErrorIcon == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_error_text;
      TextView inputFormInvoiceErrorText = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceErrorText == null) {
        break missingId;
      }

      return new InputFormInvoiceDocumentBinding((LinearLayout) rootView,
          inputFormInvoiceContainerError, inputFormInvoiceDocument,
          inputFormInvoiceDocumentErrorClose, inputFormInvoiceDocumentSp, inputFormInvoiceErrorIcon,
          inputFormInvoiceErrorText);
    }
    // Example: with every view present except input_form_invoice_error_text, five lookups pass, id
    // holds R.id.input_form_invoice_error_text, and the exception names that resource as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

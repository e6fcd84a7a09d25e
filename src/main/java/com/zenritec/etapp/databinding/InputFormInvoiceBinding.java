/*
 * Holds references to the views of the input_form_invoice layout: an AutoCompleteTextView and an
 * error row made of a container, a close image, an icon and a text. inflate builds the layout and
 * passes its root to bind, which finds each child by id and throws if any is absent. As a result,
 * a binding exists only when all five views are present. The views are public final fields set
 * once by the private constructor.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class InputFormInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView inputFormInvoice;

  @NonNull
  public final ConstraintLayout inputFormInvoiceContainerError;

  @NonNull
  public final ImageView inputFormInvoiceErrorClose;

  @NonNull
  public final ImageView inputFormInvoiceErrorIcon;

  @NonNull
  public final TextView inputFormInvoiceErrorText;

  /**
   * Private, so bind is the only way to build an instance, and every argument here has already
   * passed its null check.
   */
  private InputFormInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView inputFormInvoice,
      @NonNull ConstraintLayout inputFormInvoiceContainerError,
      @NonNull ImageView inputFormInvoiceErrorClose, @NonNull ImageView inputFormInvoiceErrorIcon,
      @NonNull TextView inputFormInvoiceErrorText) {
    this.rootView = rootView;
    this.inputFormInvoice = inputFormInvoice;
    this.inputFormInvoiceContainerError = inputFormInvoiceContainerError;
    this.inputFormInvoiceErrorClose = inputFormInvoiceErrorClose;
    this.inputFormInvoiceErrorIcon = inputFormInvoiceErrorIcon;
    this.inputFormInvoiceErrorText = inputFormInvoiceErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below keeps layout parameters from the parent while
    // leaving attachment to attachToParent; parent must be non-null when that flag is true.
    View root = inflater.inflate(R.layout.input_form_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormInvoiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.input_form_invoice;
      // findChildViewById looks among the root's children and their descendants, not at the root
      // itself; a root that is not a ViewGroup yields null here.
      AutoCompleteTextView inputFormInvoice = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoice == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_container_error;
      ConstraintLayout inputFormInvoiceContainerError = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceContainerError == null) {
        break missingId;
      }

      id = R.id.input_form_invoice_error_close;
      ImageView inputFormInvoiceErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (inputFormInvoiceErrorClose == null) {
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

      // All five lookups succeeded, so the binding is returned from inside the block and the code
      // after it is skipped.
      return new InputFormInvoiceBinding((LinearLayout) rootView, inputFormInvoice,
          inputFormInvoiceContainerError, inputFormInvoiceErrorClose, inputFormInvoiceErrorIcon,
          inputFormInvoiceErrorText);
    }
    // Reached only by a break, so id holds the failed lookup. For example, if
    // input_form_invoice_error_icon is absent while the first three exist, the message ends with
    // that id's full resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the second package landing step, a form under a FrameLayout root with eight required
 * children: two check inputs, two spinner inputs, three plain inputs and a footer text. inflate
 * creates the tree from package_landing_step2_fragment and delegates to bind. bind finds each
 * child in a fixed order and either returns the holder or throws naming the first id it missed.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;
import com.zenritec.etapp.ui.customviews.InputFormInvoiceCheck;
import com.zenritec.etapp.view.customviews.CustomTextView;
import com.zenritec.etapp.view.customviews.InputFormInvoice;
import com.zenritec.etapp.view.customviews.InputFormInvoiceSpinner;

public final class PackageLandingStep2FragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The two check inputs share a type, so they are told apart only by id: input_form_check_terms
   * here and input_form_check_terms_data for the next field.
   */
  @NonNull
  public final InputFormInvoiceCheck inputFormCheckTerms;

  @NonNull
  public final InputFormInvoiceCheck inputFormCheckTermsData;

  /**
   * Document and phone use the spinner input type, while name, last name and email use the plain
   * InputFormInvoice type.
   */
  @NonNull
  public final InputFormInvoiceSpinner inputFormDocument;

  @NonNull
  public final InputFormInvoice inputFormEmail;

  @NonNull
  public final CustomTextView inputFormFooter;

  @NonNull
  public final InputFormInvoice inputFormLastname;

  @NonNull
  public final InputFormInvoice inputFormName;

  @NonNull
  public final InputFormInvoiceSpinner inputFormPhone;

  private PackageLandingStep2FragmentBinding(@NonNull FrameLayout rootView,
      @NonNull InputFormInvoiceCheck inputFormCheckTerms,
      @NonNull InputFormInvoiceCheck inputFormCheckTermsData,
      @NonNull InputFormInvoiceSpinner inputFormDocument, @NonNull InputFormInvoice inputFormEmail,
      @NonNull CustomTextView inputFormFooter, @NonNull InputFormInvoice inputFormLastname,
      @NonNull InputFormInvoice inputFormName, @NonNull InputFormInvoiceSpinner inputFormPhone) {
    this.rootView = rootView;
    this.inputFormCheckTerms = inputFormCheckTerms;
    this.inputFormCheckTermsData = inputFormCheckTermsData;
    this.inputFormDocument = inputFormDocument;
    this.inputFormEmail = inputFormEmail;
    this.inputFormFooter = inputFormFooter;
    this.inputFormLastname = inputFormLastname;
    this.inputFormName = inputFormName;
    this.inputFormPhone = inputFormPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageLandingStep2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageLandingStep2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only shapes layout params. The explicit addView
    // below attaches the root, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.package_landing_step2_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageLandingStep2FragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.input_form_check_terms;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // child with this id but another class throws ClassCastException rather than the
      // missing-view error.
      InputFormInvoiceCheck inputFormCheckTerms = ViewBindings.findChildViewById(rootView, id);
      if (inputFormCheckTerms == null) {
        break missingId;
      }

      id = R.id.input_form_check_terms_data;
      InputFormInvoiceCheck inputFormCheckTermsData = ViewBindings.findChildViewById(rootView, id);
      if (inputFormCheckTermsData == null) {
        break missingId;
      }

      id = R.id.input_form_document;
      InputFormInvoiceSpinner inputFormDocument = ViewBindings.findChildViewById(rootView, id);
      if (inputFormDocument == null) {
        break missingId;
      }

      id = R.id.input_form_email;
      InputFormInvoice inputFormEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputFormEmail == null) {
        break missingId;
      }

      id = R.id.input_form_footer;
      CustomTextView inputFormFooter = ViewBindings.findChildViewById(rootView, id);
      if (inputFormFooter == null) {
        break missingId;
      }

      id = R.id.input_form_lastname;
      InputFormInvoice inputFormLastname = ViewBindings.findChildViewById(rootView, id);
      if (inputFormLastname == null) {
        break missingId;
      }

      id = R.id.input_form_name;
      InputFormInvoice inputFormName = ViewBindings.findChildViewById(rootView, id);
      if (inputFormName == null) {
        break missingId;
      }

      id = R.id.input_form_phone;
      InputFormInvoiceSpinner inputFormPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputFormPhone == null) {
        break missingId;
      }

      // Reached only if all eight lookups returned non-null; the root's cast to FrameLayout
      // happens here, after the checks.
      return new PackageLandingStep2FragmentBinding((FrameLayout) rootView, inputFormCheckTerms,
          inputFormCheckTermsData, inputFormDocument, inputFormEmail, inputFormFooter,
          inputFormLastname, inputFormName, inputFormPhone);
    }
    // id holds the last id tried, which is the one that was null. E.g. with the email input
    // missing, the message ends in id/input_form_email, and the four inputs after it are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

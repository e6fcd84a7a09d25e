/*
 * Gives typed access to the views of the order_checkboxes content, either as its own tree or as
 * the nested order_checkbox part of OrderBinding. Unlike the other bindings, its root can be any
 * View. inflate adds the layout's content directly into a caller-supplied parent and then binds
 * that parent, so getRoot returns the parent rather than a view from the layout. bind requires
 * eleven views and allows four optional ones, three dividers and one ImageButton, and fails on the
 * first required view it cannot find.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.dravino.android.view.CalendarView;

public final class OrderCheckboxesBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind accepts any root type and never casts it.
   */
  @NonNull
  private final View rootView;

  /**
   * autoDownloadDivider, calendarDivider, checkboxesListen and supplementDivider are the only
   * fields here that may be null; bind skips the null check for each of them.
   */
  public final View autoDownloadDivider;

  public final View calendarDivider;

  @NonNull
  public final CalendarView calendarView;

  public final ImageButton checkboxesListen;

  @NonNull
  public final MaterialButton orderBtnOk;

  @NonNull
  public final SwitchCompat orderCbIncludeSupplements;

  @NonNull
  public final SwitchCompat orderCbSubscribe;

  @NonNull
  public final View orderCbSubscribeSplitter;

  @NonNull
  public final RelativeLayout orderCheckboxesButtonsLayout;

  @NonNull
  public final NewspaperDownloadProgress orderDownloadProgress;

  @NonNull
  public final ProgressBar paymentOptionsLoader;

  @NonNull
  public final MaterialButton seeAllPaymentOptions;

  @NonNull
  public final Spinner serviceSpinner;

  @NonNull
  public final View serviceSpinnerSplitter;

  public final View supplementDivider;

  /**
   * Only bind calls this, after every required view has been found.
   */
  private OrderCheckboxesBinding(@NonNull View rootView, View autoDownloadDivider,
      View calendarDivider, @NonNull CalendarView calendarView,
      ImageButton checkboxesListen, @NonNull MaterialButton orderBtnOk,
      @NonNull SwitchCompat orderCbIncludeSupplements, @NonNull SwitchCompat orderCbSubscribe,
      @NonNull View orderCbSubscribeSplitter,
      @NonNull RelativeLayout orderCheckboxesButtonsLayout,
      @NonNull NewspaperDownloadProgress orderDownloadProgress,
      @NonNull ProgressBar paymentOptionsLoader, @NonNull MaterialButton seeAllPaymentOptions,
      @NonNull Spinner serviceSpinner, @NonNull View serviceSpinnerSplitter,
      View supplementDivider) {
    this.rootView = rootView;
    this.autoDownloadDivider = autoDownloadDivider;
    this.calendarDivider = calendarDivider;
    this.calendarView = calendarView;
    this.checkboxesListen = checkboxesListen;
    this.orderBtnOk = orderBtnOk;
    this.orderCbIncludeSupplements = orderCbIncludeSupplements;
    this.orderCbSubscribe = orderCbSubscribe;
    this.orderCbSubscribeSplitter = orderCbSubscribeSplitter;
    this.orderCheckboxesButtonsLayout = orderCheckboxesButtonsLayout;
    this.orderDownloadProgress = orderDownloadProgress;
    this.paymentOptionsLoader = paymentOptionsLoader;
    this.seeAllPaymentOptions = seeAllPaymentOptions;
    this.serviceSpinner = serviceSpinner;
    this.serviceSpinnerSplitter = serviceSpinnerSplitter;
    this.supplementDivider = supplementDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCheckboxesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at run time as well as by annotation, because the steps below both
    // attach into parent and bind it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the content to parent; its
    // return value is not kept, since parent itself is the search root.
    inflater.inflate(R.layout.order_checkboxes, parent);
    // The lookups run over all of parent, including any children it already had before this
    // inflate.
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first required view, in the order below, that findChildViewById
   * does not yield. Any View type is accepted as the root.
   */
  @NonNull
  public static OrderCheckboxesBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id; optional views may stay null.
    int id;
    // Ids are checked in the order listed, so if both calendarView and order_btn_ok are absent,
    // the message names calendarView, the earlier one.
    missingId: {
      id = R.id.auto_download_divider;
      // Optional, like calendar_divider below: there is no check, so the field may stay null.
      View autoDownloadDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.calendar_divider;
      View calendarDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.calendarView;
      CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.checkboxes_listen;
      // Optional: a tree without checkboxes_listen still binds.
      ImageButton checkboxesListen = (ImageButton) ViewBindings.findChildViewById(rootView, id);

      id = R.id.order_btn_ok;
      MaterialButton orderBtnOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (orderBtnOk == null) {
        break missingId;
      }

      id = R.id.order_cb_include_supplements;
      SwitchCompat orderCbIncludeSupplements = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (orderCbIncludeSupplements == null) {
        break missingId;
      }

      id = R.id.order_cb_subscribe;
      SwitchCompat orderCbSubscribe = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (orderCbSubscribe == null) {
        break missingId;
      }

      id = R.id.order_cb_subscribe_splitter;
      // Looked up as a plain View yet still required, unlike the View-typed dividers.
      View orderCbSubscribeSplitter = ViewBindings.findChildViewById(rootView, id);
      if (orderCbSubscribeSplitter == null) {
        break missingId;
      }

      id = R.id.order_checkboxes_buttons_layout;
      RelativeLayout orderCheckboxesButtonsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderCheckboxesButtonsLayout == null) {
        break missingId;
      }

      id = R.id.order_download_progress;
      NewspaperDownloadProgress orderDownloadProgress =
          (NewspaperDownloadProgress) ViewBindings.findChildViewById(rootView, id);
      if (orderDownloadProgress == null) {
        break missingId;
      }

      id = R.id.payment_options_loader;
      ProgressBar paymentOptionsLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsLoader == null) {
        break missingId;
      }

      id = R.id.see_all_payment_options;
      MaterialButton seeAllPaymentOptions = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (seeAllPaymentOptions == null) {
        break missingId;
      }

      id = R.id.service_spinner;
      Spinner serviceSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (serviceSpinner == null) {
        break missingId;
      }

      id = R.id.service_spinner_splitter;
      View serviceSpinnerSplitter = ViewBindings.findChildViewById(rootView, id);
      if (serviceSpinnerSplitter == null) {
        break missingId;
      }

      id = R.id.supplement_divider;
      // This last lookup is optional, so reaching it means every required view was found.
      View supplementDivider = ViewBindings.findChildViewById(rootView, id);

      return new OrderCheckboxesBinding(rootView, autoDownloadDivider, calendarDivider, calendarView,
          checkboxesListen, orderBtnOk, orderCbIncludeSupplements, orderCbSubscribe,
          orderCbSubscribeSplitter, orderCheckboxesButtonsLayout, orderDownloadProgress,
          paymentOptionsLoader, seeAllPaymentOptions, serviceSpinner, serviceSpinnerSplitter,
          supplementDivider);
    }
    // Only reached by a break; id then holds the failed lookup's id, and getResourceName turns it
    // into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout that is inflated straight into a caller-supplied parent: inflate adds the
 * layout's views to that parent and then runs bind on the parent itself, so the parent becomes the
 * binding's root. bind looks up eleven required child views by id, in the same order as the
 * fields, and hands them all to the private constructor. If any one is absent, it throws with that
 * view's resource name. A caller can also call bind directly on any view that already holds these
 * children.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.dravino.android.view.CalendarView;

public final class OrderCheckboxesBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view passed to bind; it is returned by getRoot and
   * is never looked up by id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CalendarView calendarView;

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

  private OrderCheckboxesBinding(@NonNull View rootView, @NonNull CalendarView calendarView,
      @NonNull MaterialButton orderBtnOk, @NonNull SwitchCompat orderCbIncludeSupplements,
      @NonNull SwitchCompat orderCbSubscribe, @NonNull View orderCbSubscribeSplitter,
      @NonNull RelativeLayout orderCheckboxesButtonsLayout,
      @NonNull NewspaperDownloadProgress orderDownloadProgress,
      @NonNull ProgressBar paymentOptionsLoader, @NonNull MaterialButton seeAllPaymentOptions,
      @NonNull Spinner serviceSpinner, @NonNull View serviceSpinnerSplitter) {
    this.rootView = rootView;
    this.calendarView = calendarView;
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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCheckboxesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the layout goes into parent and parent is what gets bound, so there
    // is no standalone root to fall back on when it is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the new views to parent, so they can be found as parent's
    // children; the view it returns is ignored in favour of binding parent directly.
    inflater.inflate(R.layout.order_checkboxes, parent);
    return bind(parent);
  }

  @NonNull
  public static OrderCheckboxesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores its id in id before the lookup, so the id of whichever view is missing is
      // still held when the block is left.
      id = R.id.calendarView;
      // The casts assume each id belongs to a view of the declared class; a view with the right id
      // but another class throws ClassCastException here instead of being reported as missing.
      CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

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
      NewspaperDownloadProgress orderDownloadProgress = (NewspaperDownloadProgress) ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all eleven lookups returned a view, so every public field of the new
      // binding is non-null.
      return new OrderCheckboxesBinding(rootView, calendarView, orderBtnOk, orderCbIncludeSupplements,
          orderCbSubscribe, orderCbSubscribeSplitter, orderCheckboxesButtonsLayout,
          orderDownloadProgress, paymentOptionsLoader, seeAllPaymentOptions, serviceSpinner,
          serviceSpinnerSplitter);
    }
    // For example, if the calendar and OK button are found but order_cb_include_supplements is
    // not, id still holds that id, and the message ends with its name in the package:type/entry
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

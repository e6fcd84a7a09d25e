/*
 * Binds an inflated registration_plan_item layout, whose root is a TableLayout, exposing a
 * TableRow and seven TextViews found below it. The root view is also stored in the public
 * registrationPlanItem field. inflate delegates to bind after optional attaching. bind looks up
 * the eight children in order and throws naming the first missing one, so a built instance has
 * every field non-null. rootView and registrationPlanItem always refer to the same TableLayout
 * object.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

/**
 * A view binding for the registration_plan_item.xml layout.
 */
public final class RegistrationPlanItemBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * Unlike the TextView fields, this one is typed as a TableRow, so the view under this ID must be
   * a TableRow or bind throws ClassCastException.
   */
  @NonNull
  public final TableRow regPlanAdditionalIssuesRow;

  @NonNull
  public final TextView regPlanAdvalueReport;

  @NonNull
  public final TextView regPlanItemAdditional;

  @NonNull
  public final TextView regPlanItemAlerts;

  @NonNull
  public final TextView regPlanItemAutoDownloads;

  @NonNull
  public final TextView regPlanItemBackIssues;

  @NonNull
  public final TextView regPlanItemFee;

  @NonNull
  public final TextView regPlanItemName;

  /**
   * Set from the root view itself rather than from a lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final TableLayout registrationPlanItem;

  private RegistrationPlanItemBinding(@NonNull TableLayout rootView,
      @NonNull TableRow regPlanAdditionalIssuesRow, @NonNull TextView regPlanAdvalueReport,
      @NonNull TextView regPlanItemAdditional, @NonNull TextView regPlanItemAlerts,
      @NonNull TextView regPlanItemAutoDownloads, @NonNull TextView regPlanItemBackIssues,
      @NonNull TextView regPlanItemFee, @NonNull TextView regPlanItemName,
      @NonNull TableLayout registrationPlanItem) {
    this.rootView = rootView;
    this.regPlanAdditionalIssuesRow = regPlanAdditionalIssuesRow;
    this.regPlanAdvalueReport = regPlanAdvalueReport;
    this.regPlanItemAdditional = regPlanItemAdditional;
    this.regPlanItemAlerts = regPlanItemAlerts;
    this.regPlanItemAutoDownloads = regPlanItemAutoDownloads;
    this.regPlanItemBackIssues = regPlanItemBackIssues;
    this.regPlanItemFee = regPlanItemFee;
    this.regPlanItemName = regPlanItemName;
    this.registrationPlanItem = registrationPlanItem;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. A non-null parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.registration_plan_item, parent, false);
    // Attaching happens separately, so a true attachToParent with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPlanItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the child that failed. For
    // example, a missing fee view means the row and five earlier TextViews were found, and the
    // message names the fee ID.
    missingId: {
      id = R.id.reg_plan_additional_issues_row;
      TableRow regPlanAdditionalIssuesRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (regPlanAdditionalIssuesRow == null) {
        break missingId;
      }

      id = R.id.reg_plan_advalue_report;
      TextView regPlanAdvalueReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regPlanAdvalueReport == null) {
        break missingId;
      }

      id = R.id.reg_plan_item_additional;
      TextView regPlanItemAdditional = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regPlanItemAdditional == null) {
        break missingId;
      }

      id = R.id.reg_plan_item_alerts;
      TextView regPlanItemAlerts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regPlanItemAlerts == null) {
        break missingId;
      }

      id = R.id.reg_plan_item_auto_downloads;
      TextView regPlanItemAutoDownloads = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regPlanItemAutoDownloads == null) {
        break missingId;
      }

      id = R.id.reg_plan_item_back_issues;
      TextView regPlanItemBackIssues = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regPlanItemBackIssues == null) {
        break missingId;
      }

      id = R.id.reg_plan_item_fee;
      TextView regPlanItemFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regPlanItemFee == null) {
        break missingId;
      }

      id = R.id.reg_plan_item_name;
      TextView regPlanItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regPlanItemName == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root, so it cannot trigger the missing-view
      // path. Instead, the cast throws ClassCastException if the root is not a TableLayout.
      TableLayout registrationPlanItem = (TableLayout) rootView;

      // Passes the same TableLayout twice, once as the root and once as registrationPlanItem.
      return new RegistrationPlanItemBinding((TableLayout) rootView, regPlanAdditionalIssuesRow,
          regPlanAdvalueReport, regPlanItemAdditional, regPlanItemAlerts, regPlanItemAutoDownloads,
          regPlanItemBackIssues, regPlanItemFee, regPlanItemName, registrationPlanItem);
    }
    // Reached only through a break, and reports the resource name of the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

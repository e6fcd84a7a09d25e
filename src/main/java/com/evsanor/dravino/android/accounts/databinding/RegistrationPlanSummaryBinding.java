/*
 * Wraps an inflated registration_plan_summary layout that exposes no child views, only its
 * LinearLayout root through getRoot. inflate inflates the layout, optionally attaches it, and
 * passes it to bind. Because there are no children to look up, bind does no searching and cannot
 * fail with a missing-view error.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.accounts.R;

/**
 * A view binding for the registration_plan_summary.xml layout.
 */
public final class RegistrationPlanSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RegistrationPlanSummaryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPlanSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPlanSummaryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent. A true
    // attachToParent with a null parent makes the next addView throw.
    View root = inflater.inflate(R.layout.registration_plan_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPlanSummaryBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null view, and its
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new RegistrationPlanSummaryBinding((LinearLayout) rootView);
  }
}

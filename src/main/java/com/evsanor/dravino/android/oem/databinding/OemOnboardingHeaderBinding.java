/*
 * Binds the oem_onboarding_header layout, which has a LinearLayout root holding a divider and two
 * text views, a header and its description. inflate builds the tree and hands its root to bind.
 * bind resolves the three ids in order and either returns a binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class OemOnboardingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind needs no cast for it and accepts any view class carrying this
   * id.
   */
  @NonNull
  public final View oemOnboardingDivider;

  @NonNull
  public final TextView oemOnboardingHeader;

  @NonNull
  public final TextView oemOnboardingHeaderDescription;

  /**
   * Stores views that bind has already found; there are no null checks here.
   */
  private OemOnboardingHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View oemOnboardingDivider, @NonNull TextView oemOnboardingHeader,
      @NonNull TextView oemOnboardingHeaderDescription) {
    this.rootView = rootView;
    this.oemOnboardingDivider = oemOnboardingDivider;
    this.oemOnboardingHeader = oemOnboardingHeader;
    this.oemOnboardingHeaderDescription = oemOnboardingHeaderDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OemOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so root layout_ attributes that need a
    // parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the header's own LinearLayout and not parent.
    View root = inflater.inflate(R.layout.oem_onboarding_header, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OemOnboardingHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.oem_onboarding_divider;
      // No cast here, which matches the View type of the field.
      View oemOnboardingDivider = ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingDivider == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_header;
      TextView oemOnboardingHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingHeader == null) {
        break missingId;
      }

      id = R.id.oem_onboarding_header_description;
      TextView oemOnboardingHeaderDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oemOnboardingHeaderDescription == null) {
        break missingId;
      }

      // The LinearLayout cast is checked last, so a root of another type throws ClassCastException
      // only after all three lookups succeed.
      return new OemOnboardingHeaderBinding((LinearLayout) rootView, oemOnboardingDivider,
          oemOnboardingHeader, oemOnboardingHeaderDescription);
    }
    // id holds the id of the lookup that returned null, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

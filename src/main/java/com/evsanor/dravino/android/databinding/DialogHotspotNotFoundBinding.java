/*
 * Binds the dialog_hotspot_not_found layout: a ConstraintLayout root holding a MaterialButton
 * btnClose, an ImageView ivBackground, a Guideline topGuideline and a TextView tvDescription.
 * Inflate produces the view tree and passes it to bind. Bind finds the four children in
 * declaration order and builds the binding only if all exist; otherwise it throws
 * NullPointerException with the missing resource name. The Guideline is bound like the other
 * children, so a layout without it fails to bind even though it is only a ConstraintLayout helper.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

public final class DialogHotspotNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView tvDescription;

  private DialogHotspotNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull ImageView ivBackground,
      @NonNull Guideline topGuideline, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivBackground = ivBackground;
    this.topGuideline = topGuideline;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHotspotNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHotspotNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves the view unattached. addView below attaches it only on request,
    // and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_hotspot_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHotspotNotFoundBinding bind(@NonNull View rootView) {
    int id;
    // A trace: if btnClose and ivBackground are found but topGuideline is not, the break leaves id
    // set to R.id.topGuideline. tvDescription is never searched, and the message ends with that
    // ID's resource name.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DialogHotspotNotFoundBinding((ConstraintLayout) rootView, btnClose, ivBackground,
          topGuideline, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

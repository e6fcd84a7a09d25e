/*
 * Gives typed access to an authorization-screen layout built from a gradient background, a logo
 * container with two logo images, a main frame and a view flipper. Inflation and binding follow
 * one path: inflate the layout, optionally add it to a parent, then bind resolves each child by id
 * in order. The first required view that is absent ends binding with an exception naming its id.
 * The second logo image is optional, so a layout without it still binds.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class FragmentAuthorizationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gradientBackground;

  @NonNull
  public final RelativeLayout logo;

  @NonNull
  public final ImageView logo1;

  /**
   * May be null, because bind does not require this view.
   */
  public final ImageView logo2;

  @NonNull
  public final LinearLayout mainFrame;

  @NonNull
  public final ViewFlipper viewFlipper;

  private FragmentAuthorizationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gradientBackground, @NonNull RelativeLayout logo,
      @NonNull ImageView logo1, ImageView logo2, @NonNull LinearLayout mainFrame,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.gradientBackground = gradientBackground;
    this.logo = logo;
    this.logo1 = logo1;
    this.logo2 = logo2;
    this.mainFrame = mainFrame;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, but passes the parent so layout params are built for it. When
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    // Each null result from a required lookup breaks here with id still set to that view's id. The
    // exception below then names it.
    missingId: {
      id = R.id.gradient_background;
      ImageView gradientBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.logo;
      RelativeLayout logo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo1;
      ImageView logo1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo1 == null) {
        break missingId;
      }

      id = R.id.logo2;
      // No null check follows, so a layout without this id still binds, with the field set to
      // null.
      ImageView logo2 = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.main_frame;
      LinearLayout mainFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Otherwise it throws
      // ClassCastException even when every child was found.
      return new FragmentAuthorizationBinding((RelativeLayout) rootView, gradientBackground, logo,
          logo1, logo2, mainFrame, viewFlipper);
    }
    // Reached only by a break. The numeric id is converted to its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

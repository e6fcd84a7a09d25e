/*
 * Binds a screen that holds three included layouts and several plain views, some required and some
 * optional. bind finds each include's root by id and passes it to that layout's own bind method,
 * so the nested bindings share views with this one. Required views are checked in a fixed order,
 * and the first missing one stops binding with an exception naming its resource. Optional views
 * are looked up without a check and may be null in the fields.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.databinding.AuthorizationDialogToolbarBinding;

/**
 * <p>A view binding for {@link com.evsanor.dravino.android.accounts.R.layout#authorization_social}</p>
 */
public final class AuthorizationSocialBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same LinearLayout as the public rootView field, because bind
   * passes one object for both.
   */
  @NonNull
  private final LinearLayout rootView_;

  public final LinearLayout authorizationContainer;

  /**
   * <p>Binding of the included toolbar layout.</p>
   */
  @NonNull
  public final AuthorizationDialogToolbarBinding authorizationDialogToolbar;

  /**
   * <p>Binding of the included onboarding layout.</p>
   */
  @NonNull
  public final AuthorizationOnboardingBinding authorizationOnboarding;

  /**
   * <p>Binding of the included recovery layout.</p>
   */
  @NonNull
  public final AuthorizationRecoveryBinding authorizationRecovery;

  @NonNull
  public final LinearLayout mainFrame;

  /**
   * Optional like signInDivider, signInLabel and signinHeader: these are looked up by id without a
   * null check and can be null.
   */
  public final ScrollView mainScroolFrame;

  /**
   * A public alias of the root; it is the same object as rootView_ and the one getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  public final View signInDivider;

  public final TextView signInLabel;

  public final RelativeLayout signinHeader;

  @NonNull
  public final ViewFlipper viewFlipper;

  private AuthorizationSocialBinding(@NonNull LinearLayout rootView_,
      LinearLayout authorizationContainer,
      @NonNull AuthorizationDialogToolbarBinding authorizationDialogToolbar,
      @NonNull AuthorizationOnboardingBinding authorizationOnboarding,
      @NonNull AuthorizationRecoveryBinding authorizationRecovery,
      @NonNull LinearLayout mainFrame, ScrollView mainScroolFrame,
      @NonNull LinearLayout rootView, View signInDivider, TextView signInLabel,
      RelativeLayout signinHeader, @NonNull ViewFlipper viewFlipper) {
    this.rootView_ = rootView_;
    this.authorizationContainer = authorizationContainer;
    this.authorizationDialogToolbar = authorizationDialogToolbar;
    this.authorizationOnboarding = authorizationOnboarding;
    this.authorizationRecovery = authorizationRecovery;
    this.mainFrame = mainFrame;
    this.mainScroolFrame = mainScroolFrame;
    this.rootView = rootView;
    this.signInDivider = signInDivider;
    this.signInLabel = signInLabel;
    this.signinHeader = signinHeader;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * <p>Inflates the view binding for {@link AuthorizationSocialBinding} with layout R.layout.authorization_social.</p>
   */
  @NonNull
  public static AuthorizationSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * <p>Inflates the view binding for {@link AuthorizationSocialBinding} with layout R.layout.authorization_social
   * and adds it to {@code parent} when {@code attachToParent} is true.</p>
   */
  @NonNull
  public static AuthorizationSocialBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.authorization_social, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationSocialBinding bind(@NonNull View rootView) {
    // id holds the id of the first missing required view when the block is left early.
    int id;
    missingId: {
      id = R.id.authorization_container;
      // No null check follows, and id is overwritten on the next step, so a missing container is
      // never reported and the field is left null.
      LinearLayout authorizationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.authorization_dialog_toolbar;
      View authorizationDialogToolbar = ViewBindings.findChildViewById(rootView, id);
      if (authorizationDialogToolbar == null) {
        break missingId;
      }
      // Hands the included view to the toolbar binding's own bind; the null check above covers
      // only the include's root, not the views inside it.
      AuthorizationDialogToolbarBinding authorizationDialogToolbarBinding = AuthorizationDialogToolbarBinding.bind(authorizationDialogToolbar);

      id = R.id.authorization_onboarding;
      View authorizationOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (authorizationOnboarding == null) {
        break missingId;
      }
      // The nested bind checks the onboarding children; if one is missing, its own exception names
      // that inner id, not authorization_onboarding.
      AuthorizationOnboardingBinding authorizationOnboardingBinding = AuthorizationOnboardingBinding.bind(authorizationOnboarding);

      id = R.id.authorization_recovery;
      View authorizationRecovery = ViewBindings.findChildViewById(rootView, id);
      if (authorizationRecovery == null) {
        break missingId;
      }
      // The included recovery view is passed on as is; its bind casts it to LinearLayout.
      AuthorizationRecoveryBinding authorizationRecoveryBinding = AuthorizationRecoveryBinding.bind(authorizationRecovery);

      id = R.id.main_frame;
      LinearLayout mainFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      // Looked up with the id inline instead of through id, so the missing-view path can never
      // name this view.
      ScrollView mainScroolFrame = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.main_scrool_frame);

      // The root is cast, not searched, because the lookups cover only its children; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout rootView_ = (LinearLayout) rootView;

      View signInDivider = ViewBindings.findChildViewById(rootView, R.id.sign_in_divider);

      TextView signInLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.sign_in_label);

      RelativeLayout signinHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.signin_header);

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // rootView_ is passed twice, filling both getRoot's field and the public rootView field with
      // the same object.
      return new AuthorizationSocialBinding(rootView_, authorizationContainer,
          authorizationDialogToolbarBinding, authorizationOnboardingBinding,
          authorizationRecoveryBinding, mainFrame, mainScroolFrame, rootView_, signInDivider,
          signInLabel, signinHeader, viewFlipper);
    }
    // Reached only after a break, so id names one of the five required lookups: the toolbar,
    // onboarding, recovery, main_frame or view_flipper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

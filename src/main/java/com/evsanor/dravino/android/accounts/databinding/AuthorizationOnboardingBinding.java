/*
 * Binds the views of an onboarding screen to typed fields, with a RelativeLayout as its root. It
 * can be inflated on its own, or bind can be called on an existing view such as the one that
 * AuthorizationSocialBinding includes. bind looks up six required children in a fixed order, and
 * throws on the first one missing, naming its resource. The root itself is exposed twice, as
 * getRoot and as authorizationOnboardingRootView.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.accounts.R;

/**
 * <p>A view binding for {@link com.evsanor.dravino.android.accounts.R.layout#authorization_onboarding}</p>
 */
public final class AuthorizationOnboardingBinding implements ViewBinding {
  /**
   * Same object as authorizationOnboardingRootView; both come from the one cast of the view passed
   * to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorizationOnboardingCaption;

  @NonNull
  public final LinearLayout authorizationOnboardingContainer;

  /**
   * Refers to the root, not a child, because the root's id is not among the ids searched below.
   */
  @NonNull
  public final RelativeLayout authorizationOnboardingRootView;

  @NonNull
  public final TextView authorizationOnboardingTitle;

  @NonNull
  public final ProgressBar onboardingAuthorizationProgress;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final TextView userAgreeText;

  private AuthorizationOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorizationOnboardingCaption,
      @NonNull LinearLayout authorizationOnboardingContainer,
      @NonNull RelativeLayout authorizationOnboardingRootView,
      @NonNull TextView authorizationOnboardingTitle,
      @NonNull ProgressBar onboardingAuthorizationProgress, @NonNull MaterialButton skipButton,
      @NonNull TextView userAgreeText) {
    this.rootView = rootView;
    this.authorizationOnboardingCaption = authorizationOnboardingCaption;
    this.authorizationOnboardingContainer = authorizationOnboardingContainer;
    this.authorizationOnboardingRootView = authorizationOnboardingRootView;
    this.authorizationOnboardingTitle = authorizationOnboardingTitle;
    this.onboardingAuthorizationProgress = onboardingAuthorizationProgress;
    this.skipButton = skipButton;
    this.userAgreeText = userAgreeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * <p>Inflates the view binding for {@link AuthorizationOnboardingBinding} with layout R.layout.authorization_onboarding.</p>
   */
  @NonNull
  public static AuthorizationOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * <p>Inflates the view binding for {@link AuthorizationOnboardingBinding} with layout R.layout.authorization_onboarding
   * and adds it to {@code parent} when {@code attachToParent} is true.</p>
   */
  @NonNull
  public static AuthorizationOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.authorization_onboarding, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationOnboardingBinding bind(@NonNull View rootView) {
    // id holds the id of the first missing required view when the block is left early.
    int id;
    // Each required lookup sets id first, so a break leaves the id of the first missing view, and
    // later lookups are skipped.
    missingId: {
      id = R.id.authorization_onboarding_caption;
      TextView authorizationOnboardingCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorizationOnboardingCaption == null) {
        break missingId;
      }

      id = R.id.authorization_onboarding_container;
      LinearLayout authorizationOnboardingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (authorizationOnboardingContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // children; a root that is not a RelativeLayout makes this cast throw ClassCastException,
      // but only after caption and container have been found.
      RelativeLayout authorizationOnboardingRootView = (RelativeLayout) rootView;

      id = R.id.authorization_onboarding_title;
      TextView authorizationOnboardingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorizationOnboardingTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_authorization_progress;
      ProgressBar onboardingAuthorizationProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (onboardingAuthorizationProgress == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.user_agree_text;
      TextView userAgreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userAgreeText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as authorizationOnboardingRootView, so
      // the two fields always match.
      return new AuthorizationOnboardingBinding((RelativeLayout) rootView,
          authorizationOnboardingCaption, authorizationOnboardingContainer,
          authorizationOnboardingRootView, authorizationOnboardingTitle,
          onboardingAuthorizationProgress, skipButton, userAgreeText);
    }
    // Reached only through a break; the message holds the resource name of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

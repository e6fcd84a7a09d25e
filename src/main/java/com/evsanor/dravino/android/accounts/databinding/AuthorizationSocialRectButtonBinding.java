/*
 * Wraps the rectangular social button layout, whose top view is itself a MaterialButton, so the
 * root and the single named field are the same object. inflate builds the view and passes it to
 * bind, which only casts and does no child lookups.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.accounts.R;

public final class AuthorizationSocialRectButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Same reference as rootView, exposed under the button's own name.
   */
  @NonNull
  public final MaterialButton authorizationSocialRectButtonButton;

  private AuthorizationSocialRectButtonBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton authorizationSocialRectButtonButton) {
    this.rootView = rootView;
    this.authorizationSocialRectButtonButton = authorizationSocialRectButtonButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationSocialRectButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationSocialRectButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.authorization_social_rect_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationSocialRectButtonBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would return a binding that holds
    // a null button.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top view is not a MaterialButton.
    MaterialButton authorizationSocialRectButtonButton = (MaterialButton) rootView;

    return new AuthorizationSocialRectButtonBinding((MaterialButton) rootView, authorizationSocialRectButtonButton);
  }
}

/*
 * Inflates or wraps the social sign-in button layout and keeps direct references to its logo image
 * and text label, so callers avoid repeated id lookups. inflate builds the view tree and hands it
 * to bind, bind can also wrap a tree that already exists, and getRoot returns the top view.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class AuthorizationSocialButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the layout has no child with the logo id, so callers must check it before use.
   */
  public final ImageView buttonLogo;

  public final TextView buttonText;

  private AuthorizationSocialButtonBinding(@NonNull View rootView, ImageView buttonLogo,
      TextView buttonText) {
    this.rootView = rootView;
    this.buttonLogo = buttonLogo;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationSocialButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationSocialButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters. Attaching is done by hand
    // below, which means a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.authorization_social_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationSocialButtonBinding bind(@NonNull View rootView) {
    // Both views are optional; missing ones are left null.
    ImageView buttonLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.button_logo);
    TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.button_text);
    return new AuthorizationSocialButtonBinding(rootView, buttonLogo, buttonText);
  }
}

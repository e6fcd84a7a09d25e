/*
 * Wraps the round social button layout, a LinearLayout holding an OvalButton and a text label.
 * bind looks up both children by id inside a labeled block, and the first one found missing breaks
 * out of the block. The code after the block turns the remembered id into a resource name for the
 * error. Only when both lookups succeed does the block return, so every field of a returned
 * binding is non-null.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.authorization.view.OvalButton;

public final class AuthorizationSocialRoundButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OvalButton authorizationSocialRoundButtonOvalButton;

  @NonNull
  public final TextView authorizationSocialRoundButtonText;

  private AuthorizationSocialRoundButtonBinding(@NonNull LinearLayout rootView,
      @NonNull OvalButton authorizationSocialRoundButtonOvalButton,
      @NonNull TextView authorizationSocialRoundButtonText) {
    this.rootView = rootView;
    this.authorizationSocialRoundButtonOvalButton = authorizationSocialRoundButtonOvalButton;
    this.authorizationSocialRoundButtonText = authorizationSocialRoundButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationSocialRoundButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationSocialRoundButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. With attachToParent true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.authorization_social_round_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationSocialRoundButtonBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.authorization_social_round_button_oval_button;
      // The oval button is looked up first, so if both children are missing only its id is
      // reported.
      OvalButton authorizationSocialRoundButtonOvalButton = (OvalButton) ViewBindings.findChildViewById(rootView, id);
      if (authorizationSocialRoundButtonOvalButton == null) {
        break missingId;
      }

      id = R.id.authorization_social_round_button_text;
      TextView authorizationSocialRoundButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorizationSocialRoundButtonText == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException here.
      return new AuthorizationSocialRoundButtonBinding((LinearLayout) rootView,
          authorizationSocialRoundButtonOvalButton, authorizationSocialRoundButtonText);
    }
    // Reached only through break, with id holding the lookup that failed. For example, if the oval
    // button was found but the label was not, the text id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

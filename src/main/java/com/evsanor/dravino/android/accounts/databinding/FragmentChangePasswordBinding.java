/*
 * Wraps the fragment_change_password layout, whose root is itself a ChangePasswordView. bind looks
 * up no children and only casts the root, so it fails only for a null root or a root of another
 * type. The root is exposed both through getRoot and through the changePasswordView field.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.settings.view.ChangePasswordView;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ChangePasswordView rootView;

  /**
   * Same object as the private rootView; bind passes the single cast root view for both.
   */
  @NonNull
  public final ChangePasswordView changePasswordView;

  private FragmentChangePasswordBinding(@NonNull ChangePasswordView rootView,
      @NonNull ChangePasswordView changePasswordView) {
    this.rootView = rootView;
    this.changePasswordView = changePasswordView;
  }

  @Override
  @NonNull
  public ChangePasswordView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Needed because no child lookup would touch rootView: without this check, a null root would
    // pass the casts and produce a binding full of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the inflated root is not a ChangePasswordView.
    ChangePasswordView rootView1 = (ChangePasswordView) rootView;

    return new FragmentChangePasswordBinding((ChangePasswordView) rootView, rootView1);
  }
}

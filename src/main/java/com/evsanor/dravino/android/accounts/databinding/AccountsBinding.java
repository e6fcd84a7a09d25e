package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

/**
 * <p>A view binding for {@link com.evsanor.dravino.android.accounts.R.layout#accounts}</p>
 */
public final class AccountsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public final FragmentContainerView fragmentMenu;

  @NonNull
  public final Toolbar toolbar;

  private AccountsBinding(@NonNull View rootView, @NonNull FragmentContainerView fragmentContainer,
      FragmentContainerView fragmentMenu, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentMenu = fragmentMenu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * <p>Inflates the view binding for {@link AccountsBinding} with layout R.layout.accounts.</p>
   */
  @NonNull
  public static AccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * <p>Inflates the view binding for {@link AccountsBinding} with layout R.layout.accounts
   * and adds it to {@code parent} when {@code attachToParent} is true.</p>
   */
  @NonNull
  public static AccountsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    final View root = inflater.inflate(R.layout.accounts, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsBinding bind(@NonNull View rootView) {
    // id holds the id of the first missing required view when the block is left early.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      FragmentContainerView fragmentMenu = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.fragment_menu);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AccountsBinding((View) rootView, fragmentContainer, fragmentMenu, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

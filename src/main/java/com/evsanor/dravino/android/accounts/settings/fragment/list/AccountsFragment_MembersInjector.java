package com.evsanor.dravino.android.accounts.settings.fragment.list;

import androidx.lifecycle.ViewModelProvider;

import cr.a_2;

import kn.b_2;

public final class AccountsFragment_MembersInjector implements b_2 {
  private final a_2 viewModelProvider;

  public AccountsFragment_MembersInjector(a_2 viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static b_2 create(a_2 viewModelProvider) {
    return new AccountsFragment_MembersInjector(viewModelProvider);
  }

  /**
   * The Object overload casts, so passing anything other than an AccountsFragment throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((AccountsFragment) instance);
  }

  public void injectMembers(AccountsFragment instance) {
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
  }

  /**
   * This assigns the field directly, so that field must stay non-private.
   */
  public static void injectViewModelProvider(AccountsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}

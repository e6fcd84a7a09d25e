package com.evsanor.dravino.android.accounts.settings.fragment.menu;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter.AccountsMenuAdapter;

import cr.a_2;

import kn.b_2;

public final class AccountsMenuFragment_MembersInjector implements b_2 {
  private final a_2 viewModelProvider;

  private final a_2 accountsMenuAdapterProvider;

  public AccountsMenuFragment_MembersInjector(a_2 viewModelProvider,
      a_2 accountsMenuAdapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.accountsMenuAdapterProvider = accountsMenuAdapterProvider;
  }

  public static b_2 create(a_2 viewModelProvider,
      a_2 accountsMenuAdapterProvider) {
    return new AccountsMenuFragment_MembersInjector(viewModelProvider, accountsMenuAdapterProvider);
  }

  /**
   * This overload casts, so any instance other than an AccountsMenuFragment throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((AccountsMenuFragment) instance);
  }

  /**
   * Each call reads both providers once and assigns both fields, so injecting again overwrites the
   * factory and adapter already set.
   */
  public void injectMembers(AccountsMenuFragment instance) {
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
    injectAccountsMenuAdapter(instance, (AccountsMenuAdapter) accountsMenuAdapterProvider.get());
  }

  public static void injectViewModelProvider(AccountsMenuFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  /**
   * Both inject methods assign fields directly, so those fields must remain non-private.
   */
  public static void injectAccountsMenuAdapter(AccountsMenuFragment instance,
      AccountsMenuAdapter accountsMenuAdapter) {
    instance.accountsMenuAdapter = accountsMenuAdapter;
  }
}

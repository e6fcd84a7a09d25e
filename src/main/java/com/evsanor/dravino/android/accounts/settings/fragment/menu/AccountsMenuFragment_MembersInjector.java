/*
 * Fills two fields of an AccountsMenuFragment, its ViewModelProvider.Factory and its
 * AccountsMenuAdapter, from two providers. injectMembers fetches one value from each provider and
 * passes it to the matching static setter, which writes the field directly. The static setters can
 * also be called on their own with values already in hand.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter.AccountsMenuAdapter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AccountsMenuFragment_MembersInjector implements MembersInjector {
  private final Provider viewModelProvider;

  private final Provider accountsMenuAdapterProvider;

  public AccountsMenuFragment_MembersInjector(Provider viewModelProvider,
      Provider accountsMenuAdapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.accountsMenuAdapterProvider = accountsMenuAdapterProvider;
  }

  public static MembersInjector create(Provider viewModelProvider,
      Provider accountsMenuAdapterProvider) {
    return new AccountsMenuFragment_MembersInjector(viewModelProvider, accountsMenuAdapterProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((AccountsMenuFragment) instance);
  }

  public void injectMembers(AccountsMenuFragment instance) {
    // The factory field is written before the adapter. If the adapter provider or its cast throws,
    // the fragment is left with only the factory set.
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
    injectAccountsMenuAdapter(instance, (AccountsMenuAdapter) accountsMenuAdapterProvider.get());
  }

  public static void injectViewModelProvider(AccountsMenuFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAccountsMenuAdapter(AccountsMenuFragment instance,
      AccountsMenuAdapter accountsMenuAdapter) {
    instance.accountsMenuAdapter = accountsMenuAdapter;
  }
}

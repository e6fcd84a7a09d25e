/*
 * Sets the ViewModelProvider.Factory field of an AccountsFragment from a provider, so the field is
 * filled after the fragment exists rather than through its constructor.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.list;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AccountsFragment_MembersInjector implements MembersInjector {
  private final Provider viewModelProvider;

  public AccountsFragment_MembersInjector(Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector create(Provider viewModelProvider) {
    return new AccountsFragment_MembersInjector(viewModelProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((AccountsFragment) instance);
  }

  public void injectMembers(AccountsFragment instance) {
    // The provider's raw value is cast to ViewModelProvider.Factory. If the provider supplies
    // another type, this throws ClassCastException before the field is written.
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
  }

  public static void injectViewModelProvider(AccountsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}

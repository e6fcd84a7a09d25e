package com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter;

import cr.a_2;

import ln.d_2;

/**
 * A new AccountsMenuAdapter is built on each get(); whether its delegates are shared depends on
 * what the providers return.
 */
public final class AccountsMenuAdapter_Factory implements d_2 {
  private final a_2 premiumBannerDelegateProvider;

  private final a_2 accountActionDelegateProvider;

  private final a_2 accountServiceDelegateProvider;

  public AccountsMenuAdapter_Factory(a_2 premiumBannerDelegateProvider,
      a_2 accountActionDelegateProvider,
      a_2 accountServiceDelegateProvider) {
    this.premiumBannerDelegateProvider = premiumBannerDelegateProvider;
    this.accountActionDelegateProvider = accountActionDelegateProvider;
    this.accountServiceDelegateProvider = accountServiceDelegateProvider;
  }

  @Override
  public AccountsMenuAdapter get() {
    // The providers are cast in constructor order: premium banner, action, then service delegate.
    // A provider yielding the wrong type throws ClassCastException.
    return newInstance((PremiumBannerDelegate) premiumBannerDelegateProvider.get(), (AccountActionDelegate) accountActionDelegateProvider.get(), (AccountServiceDelegate) accountServiceDelegateProvider.get());
  }

  public static AccountsMenuAdapter_Factory create(
      a_2 premiumBannerDelegateProvider,
      a_2 accountActionDelegateProvider,
      a_2 accountServiceDelegateProvider) {
    return new AccountsMenuAdapter_Factory(premiumBannerDelegateProvider, accountActionDelegateProvider, accountServiceDelegateProvider);
  }

  public static AccountsMenuAdapter newInstance(PremiumBannerDelegate premiumBannerDelegate,
      AccountActionDelegate accountActionDelegate,
      AccountServiceDelegate accountServiceDelegate) {
    return new AccountsMenuAdapter(premiumBannerDelegate, accountActionDelegate, accountServiceDelegate);
  }
}

/*
 * Supplies AccountsMenuAdapter instances for Dagger, built from three row delegates. get() asks
 * the premium-banner, account-action and account-service providers for one value each, casts them,
 * and passes them to newInstance in that order.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountsMenuAdapter_Factory implements Factory {
  private final Provider premiumBannerDelegateProvider;

  private final Provider accountActionDelegateProvider;

  private final Provider accountServiceDelegateProvider;

  public AccountsMenuAdapter_Factory(Provider premiumBannerDelegateProvider,
      Provider accountActionDelegateProvider,
      Provider accountServiceDelegateProvider) {
    this.premiumBannerDelegateProvider = premiumBannerDelegateProvider;
    this.accountActionDelegateProvider = accountActionDelegateProvider;
    this.accountServiceDelegateProvider = accountServiceDelegateProvider;
  }

  @Override
  public AccountsMenuAdapter get() {
    // Every field is a raw Provider, so wiring a provider to the wrong slot still compiles.
    // Because the three delegate types differ, that mistake throws ClassCastException at these
    // casts.
    return newInstance((PremiumBannerDelegate) premiumBannerDelegateProvider.get(), (AccountActionDelegate) accountActionDelegateProvider.get(), (AccountServiceDelegate) accountServiceDelegateProvider.get());
  }

  public static AccountsMenuAdapter_Factory create(
      Provider premiumBannerDelegateProvider,
      Provider accountActionDelegateProvider,
      Provider accountServiceDelegateProvider) {
    return new AccountsMenuAdapter_Factory(premiumBannerDelegateProvider, accountActionDelegateProvider, accountServiceDelegateProvider);
  }

  /**
   * Each call constructs a new adapter. Whether it shares delegates with other adapters depends
   * only on what the caller or the providers pass in.
   */
  public static AccountsMenuAdapter newInstance(PremiumBannerDelegate premiumBannerDelegate,
      AccountActionDelegate accountActionDelegate,
      AccountServiceDelegate accountServiceDelegate) {
    return new AccountsMenuAdapter(premiumBannerDelegate, accountActionDelegate, accountServiceDelegate);
  }
}

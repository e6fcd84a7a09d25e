/*
 * Hands Dagger a factory for PremiumBannerDelegate, which needs no dependencies. create() returns
 * the one static factory kept in InstanceHolder, and each get() or newInstance() call constructs a
 * separate delegate.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter;

import dagger.internal.Factory;

public final class PremiumBannerDelegate_Factory implements Factory {
  @Override
  public PremiumBannerDelegate get() {
    return newInstance();
  }

  public static PremiumBannerDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PremiumBannerDelegate newInstance() {
    return new PremiumBannerDelegate();
  }

  public static final class InstanceHolder {
    private static final PremiumBannerDelegate_Factory INSTANCE = new PremiumBannerDelegate_Factory();

    private InstanceHolder() {}
  }
}

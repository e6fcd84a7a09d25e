/*
 * Hands Dagger a factory for AccountServiceDelegate, which takes no arguments. The factory itself
 * is a single static instance in InstanceHolder, created when that class is first loaded, but
 * every get() returns a fresh delegate.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter;

import dagger.internal.Factory;

public final class AccountServiceDelegate_Factory implements Factory {
  @Override
  public AccountServiceDelegate get() {
    return newInstance();
  }

  public static AccountServiceDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountServiceDelegate newInstance() {
    return new AccountServiceDelegate();
  }

  public static final class InstanceHolder {
    private static final AccountServiceDelegate_Factory INSTANCE = new AccountServiceDelegate_Factory();

    private InstanceHolder() {}
  }
}

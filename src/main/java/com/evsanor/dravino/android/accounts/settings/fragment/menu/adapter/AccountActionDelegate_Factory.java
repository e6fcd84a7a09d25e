/*
 * Hands Dagger a factory for AccountActionDelegate, which needs no inputs. create() always returns
 * the one shared factory held in InstanceHolder, while each get() or newInstance() call builds a
 * new delegate.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter;

import dagger.internal.Factory;

public final class AccountActionDelegate_Factory implements Factory {
  @Override
  public AccountActionDelegate get() {
    return newInstance();
  }

  public static AccountActionDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountActionDelegate newInstance() {
    return new AccountActionDelegate();
  }

  public static final class InstanceHolder {
    private static final AccountActionDelegate_Factory INSTANCE = new AccountActionDelegate_Factory();

    private InstanceHolder() {}
  }
}

/*
 * Dagger factory with no dependencies. create returns a single factory kept in InstanceHolder,
 * which is initialized on first use. get and newInstance build a new
 * NewspapersToCountriesDbAdapter on each call.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import dagger.internal.Factory;

public final class NewspapersToCountriesDbAdapter_Factory implements Factory<NewspapersToCountriesDbAdapter> {
  @Override
  public NewspapersToCountriesDbAdapter get() {
    return newInstance();
  }

  public static NewspapersToCountriesDbAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewspapersToCountriesDbAdapter newInstance() {
    return new NewspapersToCountriesDbAdapter();
  }

  public static final class InstanceHolder {
    private static final NewspapersToCountriesDbAdapter_Factory INSTANCE = new NewspapersToCountriesDbAdapter_Factory();

    private InstanceHolder() {}
  }
}

/*
 * Dagger factory with no dependencies. create returns one shared factory held in InstanceHolder,
 * which is initialized on first use. get and newInstance build a new
 * NewspapersToCategoriesDbAdapter on each call.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import dagger.internal.Factory;

public final class NewspapersToCategoriesDbAdapter_Factory implements Factory<NewspapersToCategoriesDbAdapter> {
  @Override
  public NewspapersToCategoriesDbAdapter get() {
    return newInstance();
  }

  public static NewspapersToCategoriesDbAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewspapersToCategoriesDbAdapter newInstance() {
    return new NewspapersToCategoriesDbAdapter();
  }

  public static final class InstanceHolder {
    private static final NewspapersToCategoriesDbAdapter_Factory INSTANCE = new NewspapersToCategoriesDbAdapter_Factory();

    private InstanceHolder() {}
  }
}

/*
 * Dagger factory for NewspaperGroupDbAdapter. On each call, get asks the stored provider for a
 * DatabaseHelper and hands it to newInstance, which builds a new adapter every time. create wraps
 * a provider in a factory, and newInstance lets a caller pass the helper directly.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import com.evsanor.dravino.android.core.DatabaseHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NewspaperGroupDbAdapter_Factory implements Factory<NewspaperGroupDbAdapter> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public NewspaperGroupDbAdapter_Factory(Provider<DatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public NewspaperGroupDbAdapter get() {
    return newInstance(databaseHelperProvider.get());
  }

  public static NewspaperGroupDbAdapter_Factory create(
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new NewspaperGroupDbAdapter_Factory(databaseHelperProvider);
  }

  public static NewspaperGroupDbAdapter newInstance(DatabaseHelper databaseHelper) {
    return new NewspaperGroupDbAdapter(databaseHelper);
  }
}

/*
 * Dagger factory that builds a NightEditionRepository from the NightEditionStorage its provider
 * returns on each get call. create wraps a provider, and newInstance builds a repository directly
 * from a storage.
 */
package com.evsanor.dravino.android.core.catalog;

public final class NightEditionRepository_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider storageProvider;

  public NightEditionRepository_Factory(javax.inject.Provider storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public NightEditionRepository get() {
    return newInstance((NightEditionStorage) storageProvider.get());
  }

  public static NightEditionRepository_Factory create(javax.inject.Provider storageProvider) {
    return new NightEditionRepository_Factory(storageProvider);
  }

  public static NightEditionRepository newInstance(NightEditionStorage storage) {
    return new NightEditionRepository(storage);
  }
}

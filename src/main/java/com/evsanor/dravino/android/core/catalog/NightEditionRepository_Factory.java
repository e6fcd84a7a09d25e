package com.evsanor.dravino.android.core.catalog;

/**
 * Dagger factory. Each get() builds a new NightEditionRepository around the storage its provider
 * returns.
 */
public final class NightEditionRepository_Factory implements dagger.internal.Factory {
  private final cr.a_2 storageProvider;

  public NightEditionRepository_Factory(cr.a_2 storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public NightEditionRepository get() {
    return newInstance((NightEditionStorage) storageProvider.get());
  }

  public static NightEditionRepository_Factory create(cr.a_2 storageProvider) {
    return new NightEditionRepository_Factory(storageProvider);
  }

  public static NightEditionRepository newInstance(NightEditionStorage storage) {
    return new NightEditionRepository(storage);
  }
}

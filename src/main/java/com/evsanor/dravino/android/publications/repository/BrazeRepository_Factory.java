/*
 * Builds BrazeRepository objects for Dagger from two providers, one for the Braze client and one
 * for a BrazeCardsMapper. The constructor and create only store the providers. Each get call asks
 * both for a value, Braze first, and passes them to newInstance, which calls the repository
 * constructor directly.
 */
package com.evsanor.dravino.android.publications.repository;

import com.braze.Braze;
import com.evsanor.dravino.android.publications.mapper.BrazeCardsMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BrazeRepository_Factory implements Factory<BrazeRepository> {
  private final Provider<Braze> brazeProvider;

  private final Provider<BrazeCardsMapper> mapperProvider;

  public BrazeRepository_Factory(Provider<Braze> brazeProvider,
      Provider<BrazeCardsMapper> mapperProvider) {
    this.brazeProvider = brazeProvider;
    this.mapperProvider = mapperProvider;
  }

  public static BrazeRepository_Factory create(Provider<Braze> brazeProvider,
      Provider<BrazeCardsMapper> mapperProvider) {
    return new BrazeRepository_Factory(brazeProvider, mapperProvider);
  }

  public static BrazeRepository newInstance(Braze braze, BrazeCardsMapper mapper) {
    return new BrazeRepository(braze, mapper);
  }

  @Override
  public BrazeRepository get() {
    // Nothing is cached here, so whether the same Braze or mapper comes back each time is up to
    // the providers.
    return newInstance(brazeProvider.get(), mapperProvider.get());
  }
}

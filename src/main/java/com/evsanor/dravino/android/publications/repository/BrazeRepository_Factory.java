package com.evsanor.dravino.android.publications.repository;

import com.braze.Braze;
import com.evsanor.dravino.android.publications.mapper.BrazeCardsMapper;

import cr.a_2;

import ln.d_2;

public final class BrazeRepository_Factory implements d_2<BrazeRepository> {
  private final a_2<Braze> brazeProvider;

  private final a_2<BrazeCardsMapper> mapperProvider;

  public BrazeRepository_Factory(a_2<Braze> brazeProvider,
      a_2<BrazeCardsMapper> mapperProvider) {
    this.brazeProvider = brazeProvider;
    this.mapperProvider = mapperProvider;
  }

  public static BrazeRepository_Factory create(a_2<Braze> brazeProvider,
      a_2<BrazeCardsMapper> mapperProvider) {
    return new BrazeRepository_Factory(brazeProvider, mapperProvider);
  }

  /**
   * Builds a repository straight from arguments the caller already holds, without the stored
   * sources.
   */
  public static BrazeRepository newInstance(Braze braze, BrazeCardsMapper mapper) {
    return new BrazeRepository(braze, mapper);
  }

  @Override
  public BrazeRepository get() {
    return newInstance(brazeProvider.get(), mapperProvider.get());
  }
}

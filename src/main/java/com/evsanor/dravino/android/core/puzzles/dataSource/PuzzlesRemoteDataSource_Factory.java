package com.evsanor.dravino.android.core.puzzles.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices;

import cr.a_2;

import ln.d_2;

/**
 * Builds PuzzlesRemoteDataSource from two providers. Each get() asks both providers again and
 * constructs a new data source.
 */
public final class PuzzlesRemoteDataSource_Factory implements d_2 {
  private final a_2 puzzlesServicesProvider;

  private final a_2 onlineServicesAccessTokenProvider;

  public PuzzlesRemoteDataSource_Factory(a_2 puzzlesServicesProvider,
      a_2 onlineServicesAccessTokenProvider) {
    this.puzzlesServicesProvider = puzzlesServicesProvider;
    this.onlineServicesAccessTokenProvider = onlineServicesAccessTokenProvider;
  }

  @Override
  public PuzzlesRemoteDataSource get() {
    // These casts throw ClassCastException if a provider yields a type other than the one named
    // here.
    return newInstance((PuzzlesServices) puzzlesServicesProvider.get(),
        (OnlineServicesAccessTokenProvider) onlineServicesAccessTokenProvider.get());
  }

  public static PuzzlesRemoteDataSource_Factory create(
      a_2 puzzlesServicesProvider,
      a_2 onlineServicesAccessTokenProvider) {
    return new PuzzlesRemoteDataSource_Factory(puzzlesServicesProvider, onlineServicesAccessTokenProvider);
  }

  public static PuzzlesRemoteDataSource newInstance(PuzzlesServices puzzlesServices,
      OnlineServicesAccessTokenProvider onlineServicesAccessTokenProvider) {
    return new PuzzlesRemoteDataSource(puzzlesServices, onlineServicesAccessTokenProvider);
  }
}

/*
 * A Dagger factory that builds a PuzzlesRemoteDataSource from a PuzzlesServices and an
 * OnlineServicesAccessTokenProvider. get() asks both providers for values on every call and passes
 * them to newInstance, so any reuse or scoping comes from the providers, not from here. create
 * only wraps the two providers, and newInstance builds directly from dependencies that are already
 * resolved.
 */
package com.evsanor.dravino.android.core.puzzles.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PuzzlesRemoteDataSource_Factory implements Factory {
  private final Provider puzzlesServicesProvider;

  private final Provider onlineServicesAccessTokenProvider;

  public PuzzlesRemoteDataSource_Factory(Provider puzzlesServicesProvider,
      Provider onlineServicesAccessTokenProvider) {
    this.puzzlesServicesProvider = puzzlesServicesProvider;
    this.onlineServicesAccessTokenProvider = onlineServicesAccessTokenProvider;
  }

  @Override
  public PuzzlesRemoteDataSource get() {
    // The providers are untyped, so one that yields the wrong type fails here with
    // ClassCastException. The services provider is resolved first, then the token provider.
    return newInstance((PuzzlesServices) puzzlesServicesProvider.get(),
        (OnlineServicesAccessTokenProvider) onlineServicesAccessTokenProvider.get());
  }

  public static PuzzlesRemoteDataSource_Factory create(
      Provider puzzlesServicesProvider,
      Provider onlineServicesAccessTokenProvider) {
    return new PuzzlesRemoteDataSource_Factory(puzzlesServicesProvider, onlineServicesAccessTokenProvider);
  }

  public static PuzzlesRemoteDataSource newInstance(PuzzlesServices puzzlesServices,
      OnlineServicesAccessTokenProvider onlineServicesAccessTokenProvider) {
    return new PuzzlesRemoteDataSource(puzzlesServices, onlineServicesAccessTokenProvider);
  }
}

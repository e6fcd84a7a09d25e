package com.evsanor.dravino.android.core.puzzles.di;

import com.bumptech.glide.e_2;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource;
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;

import cr.a_2;

import ln.d_2;

/**
 * Obtains PuzzlesRepository from PuzzlesModule and resolves all three dependency providers on
 * every get().
 */
public final class PuzzlesModule_ProvidePuzzlesRepositoryFactory implements d_2 {
  private final PuzzlesModule module;

  private final a_2 puzzlesRemoteDataSourceProvider;

  private final a_2 serviceManagerProvider;

  private final a_2 signInDataSourceProvider;

  public PuzzlesModule_ProvidePuzzlesRepositoryFactory(PuzzlesModule module,
      a_2 puzzlesRemoteDataSourceProvider,
      a_2 serviceManagerProvider,
      a_2 signInDataSourceProvider) {
    this.module = module;
    this.puzzlesRemoteDataSourceProvider = puzzlesRemoteDataSourceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public PuzzlesRepository get() {
    // The argument order must match providePuzzlesRepository: remote data source, then service
    // manager, then sign-in data source.
    return providePuzzlesRepository(module, (PuzzlesRemoteDataSource) puzzlesRemoteDataSourceProvider.get(),
        (ServiceManager) serviceManagerProvider.get(), (SignInDataSource) signInDataSourceProvider.get());
  }

  public static PuzzlesModule_ProvidePuzzlesRepositoryFactory create(PuzzlesModule module,
      a_2 puzzlesRemoteDataSourceProvider,
      a_2 serviceManagerProvider,
      a_2 signInDataSourceProvider) {
    return new PuzzlesModule_ProvidePuzzlesRepositoryFactory(module, puzzlesRemoteDataSourceProvider, serviceManagerProvider, signInDataSourceProvider);
  }

  public static PuzzlesRepository providePuzzlesRepository(PuzzlesModule instance,
      PuzzlesRemoteDataSource puzzlesRemoteDataSource, ServiceManager serviceManager,
      SignInDataSource signInDataSource) {
    PuzzlesRepository repository = instance.providePuzzlesRepository(puzzlesRemoteDataSource, serviceManager, signInDataSource);
    // Both get() and direct callers of this static method pass the result through e_2.l before it
    // is returned.
    e_2.l(repository);
    return repository;
  }
}

/*
 * A Dagger factory for the PuzzlesRepository binding declared on PuzzlesModule. get() resolves the
 * remote data source, ServiceManager and SignInDataSource providers in that order. It hands them,
 * with the module instance, to the static providePuzzlesRepository, which delegates to the
 * module's own method and rejects a null result.
 */
package com.evsanor.dravino.android.core.puzzles.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource;
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PuzzlesModule_ProvidePuzzlesRepositoryFactory implements Factory {
  /**
   * The module instance whose providePuzzlesRepository method does the actual construction. It
   * stays fixed for the life of the factory.
   */
  private final PuzzlesModule module;

  private final Provider puzzlesRemoteDataSourceProvider;

  private final Provider serviceManagerProvider;

  private final Provider signInDataSourceProvider;

  public PuzzlesModule_ProvidePuzzlesRepositoryFactory(PuzzlesModule module,
      Provider puzzlesRemoteDataSourceProvider,
      Provider serviceManagerProvider,
      Provider signInDataSourceProvider) {
    this.module = module;
    this.puzzlesRemoteDataSourceProvider = puzzlesRemoteDataSourceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public PuzzlesRepository get() {
    return providePuzzlesRepository(module, (PuzzlesRemoteDataSource) puzzlesRemoteDataSourceProvider.get(),
        (ServiceManager) serviceManagerProvider.get(), (SignInDataSource) signInDataSourceProvider.get());
  }

  public static PuzzlesModule_ProvidePuzzlesRepositoryFactory create(PuzzlesModule module,
      Provider puzzlesRemoteDataSourceProvider,
      Provider serviceManagerProvider,
      Provider signInDataSourceProvider) {
    return new PuzzlesModule_ProvidePuzzlesRepositoryFactory(module, puzzlesRemoteDataSourceProvider, serviceManagerProvider, signInDataSourceProvider);
  }

  public static PuzzlesRepository providePuzzlesRepository(PuzzlesModule instance,
      PuzzlesRemoteDataSource puzzlesRemoteDataSource, ServiceManager serviceManager,
      SignInDataSource signInDataSource) {
    // Whether the repository is new or shared is decided by the module method, not by this
    // factory.
    PuzzlesRepository repository = instance.providePuzzlesRepository(puzzlesRemoteDataSource, serviceManager, signInDataSource);
    // Both get() and direct callers of this static method pass the result through Preconditions.l before it
    // is returned.
    Preconditions.checkNotNullFromProvides(repository);
    // Execution reaches this return only with a non-null repository, because Dagger's check throws
    // NullPointerException on null.
    return repository;
  }
}

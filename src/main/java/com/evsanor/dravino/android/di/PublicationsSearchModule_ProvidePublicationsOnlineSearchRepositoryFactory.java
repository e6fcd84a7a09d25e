/*
 * Supplies a PublicationsOnlineSearchRepository to Dagger. It needs no injected inputs: get()
 * simply asks PublicationsSearchModule for the repository and null-checks what comes back.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.publications.repository.PublicationsOnlineSearchRepository;

import dagger.internal.Factory;

public final class PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory implements Factory<PublicationsOnlineSearchRepository> {
  /**
   * The only state the factory holds; there is no provider field, because the module method has no
   * parameters.
   */
  private final PublicationsSearchModule module;

  public PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory(
      PublicationsSearchModule module) {
    this.module = module;
  }

  @Override
  public PublicationsOnlineSearchRepository get() {
    // Each call goes straight to the module, and nothing is cached here.
    return providePublicationsOnlineSearchRepository(module);
  }

  public static PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory create(
      PublicationsSearchModule module) {
    return new PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory(module);
  }

  /**
   * The module method takes no arguments. The result passes through Preconditions.l before it is returned.
   */
  public static PublicationsOnlineSearchRepository providePublicationsOnlineSearchRepository(
      PublicationsSearchModule instance) {
    PublicationsOnlineSearchRepository repository = instance.providePublicationsOnlineSearchRepository();
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}

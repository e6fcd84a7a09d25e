/*
 * Supplies a PublicationsSearchRepository to Dagger by passing a FeaturedContentRepository from
 * its provider to PublicationsSearchModule.providePublicationsSearchRepository and null-checking
 * the result. The ForPublicationIssues factory returns the same type from the same kind of input
 * but calls a different module method, so which repository a consumer gets depends on which of the
 * two factories is wired to it.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory implements Factory<PublicationsSearchRepository> {
  private final PublicationsSearchModule module;

  /**
   * Read once per get(); its value is the only argument passed to the module.
   */
  private final Provider<FeaturedContentRepository> featuredContentRepositoryProvider;

  public PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory(
      PublicationsSearchModule module,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    this.module = module;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
  }

  @Override
  public PublicationsSearchRepository get() {
    // No instance is cached, so each call asks the provider again and runs the module method
    // again.
    return providePublicationsSearchRepository(module, featuredContentRepositoryProvider.get());
  }

  public static PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory create(
      PublicationsSearchModule module,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    return new PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory(module, featuredContentRepositoryProvider);
  }

  /**
   * Calls providePublicationsSearchRepository on the module, not the ForPublicationIssues variant.
   * The result passes through Preconditions.l before it is returned.
   */
  public static PublicationsSearchRepository providePublicationsSearchRepository(
      PublicationsSearchModule instance, FeaturedContentRepository featuredContentRepository) {
    PublicationsSearchRepository repository = instance.providePublicationsSearchRepository(featuredContentRepository);
    // Throws NullPointerException if the module returned null, so a null repository never reaches
    // the caller.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}

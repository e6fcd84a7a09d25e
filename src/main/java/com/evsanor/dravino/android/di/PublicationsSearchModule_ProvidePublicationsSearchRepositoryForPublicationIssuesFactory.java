/*
 * Supplies a PublicationsSearchRepository to Dagger through
 * PublicationsSearchModule.providePublicationsSearchRepositoryForPublicationIssues, giving it a
 * FeaturedContentRepository taken from its provider. Its inputs and return type match
 * PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory; only the module method
 * differs. A change to either module method therefore affects only the consumers wired to that
 * particular factory.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsSearchModule_ProvidePublicationsSearchRepositoryForPublicationIssuesFactory implements Factory<PublicationsSearchRepository> {
  private final PublicationsSearchModule module;

  /**
   * Provider of the single input; it is asked once for each get() call.
   */
  private final Provider<FeaturedContentRepository> featuredContentRepositoryProvider;

  public PublicationsSearchModule_ProvidePublicationsSearchRepositoryForPublicationIssuesFactory(
      PublicationsSearchModule module,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    this.module = module;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
  }

  @Override
  public PublicationsSearchRepository get() {
    // If the provider throws, the module method is not reached. Nothing is kept between calls, so
    // each call may return a different repository depending on the module.
    return providePublicationsSearchRepositoryForPublicationIssues(module, featuredContentRepositoryProvider.get());
  }

  public static PublicationsSearchModule_ProvidePublicationsSearchRepositoryForPublicationIssuesFactory create(
      PublicationsSearchModule module,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    return new PublicationsSearchModule_ProvidePublicationsSearchRepositoryForPublicationIssuesFactory(module, featuredContentRepositoryProvider);
  }

  /**
   * Calls providePublicationsSearchRepositoryForPublicationIssues on the module. The result passes
   * through Preconditions.l before it is returned.
   */
  public static PublicationsSearchRepository providePublicationsSearchRepositoryForPublicationIssues(
      PublicationsSearchModule instance, FeaturedContentRepository featuredContentRepository) {
    PublicationsSearchRepository repository = instance.providePublicationsSearchRepositoryForPublicationIssues(featuredContentRepository);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}

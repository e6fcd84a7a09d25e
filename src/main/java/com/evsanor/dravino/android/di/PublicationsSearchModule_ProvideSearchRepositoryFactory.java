/*
 * Builds a SearchRepository for Dagger from two other repositories: a
 * PublicationsOnlineSearchRepository and a FeaturedContentRepository. The constructor or create
 * stores a provider for each one. get() pulls both and passes them to the static
 * provideSearchRepository, which calls PublicationsSearchModule.provideSearchRepository and
 * rejects a null result. The online search input has the same type that
 * PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory returns.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.publications.repository.PublicationsOnlineSearchRepository;
import com.evsanor.dravino.android.publications.repository.SearchRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsSearchModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final PublicationsSearchModule module;

  /**
   * Supplies the first module argument; it is asked before the featured content provider on each
   * get().
   */
  private final Provider<PublicationsOnlineSearchRepository> publicationsOnlineSearchRepositoryProvider;

  /**
   * Supplies the second module argument; it is asked only after the online search provider has
   * returned.
   */
  private final Provider<FeaturedContentRepository> featuredContentRepositoryProvider;

  public PublicationsSearchModule_ProvideSearchRepositoryFactory(PublicationsSearchModule module,
      Provider<PublicationsOnlineSearchRepository> publicationsOnlineSearchRepositoryProvider,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    this.module = module;
    this.publicationsOnlineSearchRepositoryProvider = publicationsOnlineSearchRepositoryProvider;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
  }

  @Override
  public SearchRepository get() {
    // Arguments are evaluated left to right. If the online search provider throws, the featured
    // content provider is never called and no SearchRepository is built.
    return provideSearchRepository(module, publicationsOnlineSearchRepositoryProvider.get(), featuredContentRepositoryProvider.get());
  }

  public static PublicationsSearchModule_ProvideSearchRepositoryFactory create(
      PublicationsSearchModule module,
      Provider<PublicationsOnlineSearchRepository> publicationsOnlineSearchRepositoryProvider,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    // Forwards to the constructor unchanged, with no null checks on the module or either provider.
    return new PublicationsSearchModule_ProvideSearchRepositoryFactory(module, publicationsOnlineSearchRepositoryProvider, featuredContentRepositoryProvider);
  }

  /**
   * Lets a caller that already has both repositories build the SearchRepository directly. The
   * module's result goes through Preconditions.l before it is returned.
   */
  public static SearchRepository provideSearchRepository(PublicationsSearchModule instance,
      PublicationsOnlineSearchRepository publicationsOnlineSearchRepository,
      FeaturedContentRepository featuredContentRepository) {
    SearchRepository repository = instance.provideSearchRepository(publicationsOnlineSearchRepository, featuredContentRepository);
    // Throws NullPointerException if the module returned null, so callers of this factory never
    // receive a null SearchRepository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}

/*
 * Creates PublicationsListViewModel for Dagger from six providers. create and the constructor only
 * store them. get pulls one value from each, casts it to its type and passes all six to
 * newInstance, which builds the view model. Here the provider order starts with the books
 * repository and ends with app configuration, which differs from the other factories in this
 * package, so each factory's order must be checked against its own view model constructor rather
 * than copied.
 */
package com.evsanor.dravino.android.publications.vm;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

public final class PublicationsListViewModel_Factory implements Factory {
  private final Provider booksRepositoryProvider;

  private final Provider resourcesManagerProvider;

  /**
   * Yields GetCoBrandingUseCases, passed as the third argument.
   */
  private final Provider getCoBrandingUseCasesProvider;

  /**
   * Yields a PublicationsSearchRepository, the same type the issues factory uses, passed fourth.
   */
  private final Provider searchRepositoryProvider;

  private final Provider featuredContentRepositoryProvider;

  private final Provider appConfigurationProvider;

  public PublicationsListViewModel_Factory(Provider booksRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider getCoBrandingUseCasesProvider,
      Provider searchRepositoryProvider,
      Provider featuredContentRepositoryProvider,
      Provider appConfigurationProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public PublicationsListViewModel get() {
    // Each call fetches fresh values and builds a fresh view model. A wrongly typed provider fails
    // with ClassCastException at its matching cast.
    return newInstance((BooksRepository) booksRepositoryProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (GetCoBrandingUseCases) getCoBrandingUseCasesProvider.get(), (PublicationsSearchRepository) searchRepositoryProvider.get(), (FeaturedContentRepository) featuredContentRepositoryProvider.get(), (AppConfiguration) appConfigurationProvider.get());
  }

  public static PublicationsListViewModel_Factory create(
      Provider booksRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider getCoBrandingUseCasesProvider,
      Provider searchRepositoryProvider,
      Provider featuredContentRepositoryProvider,
      Provider appConfigurationProvider) {
    return new PublicationsListViewModel_Factory(booksRepositoryProvider, resourcesManagerProvider, getCoBrandingUseCasesProvider, searchRepositoryProvider, featuredContentRepositoryProvider, appConfigurationProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, in the constructor's order.
   */
  public static PublicationsListViewModel newInstance(BooksRepository booksRepository,
      ResourcesManager resourcesManager, GetCoBrandingUseCases getCoBrandingUseCases,
      PublicationsSearchRepository searchRepository,
      FeaturedContentRepository featuredContentRepository, AppConfiguration appConfiguration) {
    return new PublicationsListViewModel(booksRepository, resourcesManager, getCoBrandingUseCases, searchRepository, featuredContentRepository, appConfiguration);
  }
}

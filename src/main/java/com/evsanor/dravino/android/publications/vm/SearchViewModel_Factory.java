/*
 * Creates SearchViewModel for Dagger from four providers. get fetches each value and casts them,
 * in order, to SearchRepository, BooksRepository, AppConfiguration and ResourcesManager. It then
 * passes them to newInstance, which calls the constructor.
 */
package com.evsanor.dravino.android.publications.vm;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.repository.SearchRepository;

public final class SearchViewModel_Factory implements Factory {
  /**
   * Yields a SearchRepository, a different type from the PublicationsSearchRepository used by the
   * issues and list factories.
   */
  private final Provider searchRepositoryProvider;

  private final Provider booksRepositoryProvider;

  private final Provider appConfigurationProvider;

  private final Provider resourcesManagerProvider;

  public SearchViewModel_Factory(Provider searchRepositoryProvider,
      Provider booksRepositoryProvider,
      Provider appConfigurationProvider,
      Provider resourcesManagerProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    // The values come from the providers on each call, so each get builds a separate view model.
    return newInstance((SearchRepository) searchRepositoryProvider.get(), (BooksRepository) booksRepositoryProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (ResourcesManager) resourcesManagerProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider searchRepositoryProvider,
      Provider booksRepositoryProvider,
      Provider appConfigurationProvider,
      Provider resourcesManagerProvider) {
    return new SearchViewModel_Factory(searchRepositoryProvider, booksRepositoryProvider, appConfigurationProvider, resourcesManagerProvider);
  }

  /**
   * The order here, search repository first and resources manager last, must track the
   * SearchViewModel constructor.
   */
  public static SearchViewModel newInstance(SearchRepository searchRepository,
      BooksRepository booksRepository, AppConfiguration appConfiguration,
      ResourcesManager resourcesManager) {
    return new SearchViewModel(searchRepository, booksRepository, appConfiguration, resourcesManager);
  }
}

/*
 * Fills the booksRepository and appConfiguration fields of a FilterButtonsView from two Dagger
 * providers. The providers are kept from construction. injectMembers asks each one for a value and
 * writes it through the matching static injector, repository first and configuration second. Each
 * static injector is a plain field assignment with no null check, so a null from a provider is
 * stored as is.
 */
package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FilterButtonsView_MembersInjector implements MembersInjector<FilterButtonsView> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public FilterButtonsView_MembersInjector(Provider<BooksRepository> booksRepositoryProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static MembersInjector<FilterButtonsView> create(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new FilterButtonsView_MembersInjector(booksRepositoryProvider, appConfigurationProvider);
  }

  public static void injectBooksRepository(FilterButtonsView instance,
      BooksRepository booksRepository) {
    // Plain assignment to the view's field, replacing any earlier value.
    instance.booksRepository = booksRepository;
  }

  public static void injectAppConfiguration(FilterButtonsView instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  @Override
  public void injectMembers(FilterButtonsView instance) {
    injectBooksRepository(instance, booksRepositoryProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
  }
}

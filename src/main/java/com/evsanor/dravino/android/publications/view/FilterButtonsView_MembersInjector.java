package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import cr.a_2;

import kn.b_2;

public final class FilterButtonsView_MembersInjector implements b_2<FilterButtonsView> {
  private final a_2<BooksRepository> booksRepositoryProvider;

  private final a_2<AppConfiguration> appConfigurationProvider;

  public FilterButtonsView_MembersInjector(a_2<BooksRepository> booksRepositoryProvider,
      a_2<AppConfiguration> appConfigurationProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static b_2<FilterButtonsView> create(
      a_2<BooksRepository> booksRepositoryProvider,
      a_2<AppConfiguration> appConfigurationProvider) {
    return new FilterButtonsView_MembersInjector(booksRepositoryProvider, appConfigurationProvider);
  }

  /**
   * Each static setter touches only its own field, which allows partial injection without the
   * stored sources.
   */
  public static void injectBooksRepository(FilterButtonsView instance,
      BooksRepository booksRepository) {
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

/*
 * Sets two fields on a BooksRowView, its OpenBookHelper and its BooksRepository, from Dagger
 * providers. injectMembers reads each provider once per call and assigns through the static
 * injectors, helper first and repository second. The static injectors also let a caller set either
 * field alone.
 */
package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BooksRowView_MembersInjector implements MembersInjector<BooksRowView> {
  private final Provider<OpenBookHelper> openBookHelperProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  public BooksRowView_MembersInjector(Provider<OpenBookHelper> openBookHelperProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  public static MembersInjector<BooksRowView> create(Provider<OpenBookHelper> openBookHelperProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    return new BooksRowView_MembersInjector(openBookHelperProvider, booksRepositoryProvider);
  }

  public static void injectOpenBookHelper(BooksRowView instance, OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }

  public static void injectBooksRepository(BooksRowView instance,
      BooksRepository booksRepository) {
    instance.booksRepository = booksRepository;
  }

  @Override
  public void injectMembers(BooksRowView instance) {
    // Both providers are asked on every injection, so two views share an instance only if a
    // provider returns the same one.
    injectOpenBookHelper(instance, openBookHelperProvider.get());
    injectBooksRepository(instance, booksRepositoryProvider.get());
  }
}

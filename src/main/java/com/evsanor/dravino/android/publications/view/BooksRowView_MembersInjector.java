package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import cr.a_2;

import kn.b_2;

public final class BooksRowView_MembersInjector implements b_2<BooksRowView> {
  private final a_2<OpenBookHelper> openBookHelperProvider;

  private final a_2<BooksRepository> booksRepositoryProvider;

  public BooksRowView_MembersInjector(a_2<OpenBookHelper> openBookHelperProvider,
      a_2<BooksRepository> booksRepositoryProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  public static b_2<BooksRowView> create(a_2<OpenBookHelper> openBookHelperProvider,
      a_2<BooksRepository> booksRepositoryProvider) {
    return new BooksRowView_MembersInjector(openBookHelperProvider, booksRepositoryProvider);
  }

  /**
   * Each static setter writes only its own field, so one field can be injected without the other.
   */
  public static void injectOpenBookHelper(BooksRowView instance, OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }

  public static void injectBooksRepository(BooksRowView instance,
      BooksRepository booksRepository) {
    instance.booksRepository = booksRepository;
  }

  @Override
  public void injectMembers(BooksRowView instance) {
    injectOpenBookHelper(instance, openBookHelperProvider.get());
    injectBooksRepository(instance, booksRepositoryProvider.get());
  }
}

/*
 * Injects a SearchFragment with a ViewModel factory, an OpenBookHelper and a BooksRepository, each
 * taken from a provider given at construction. injectMembers calls each provider once per
 * injection, in that order, and passes the value to a static helper that assigns the matching
 * fragment field.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<OpenBookHelper> openBookHelperProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  /**
   * The three providers have distinct generic types, yet they are stored in positional order. The
   * order here must match create.
   */
  public SearchFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<OpenBookHelper> openBookHelperProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.openBookHelperProvider = openBookHelperProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<OpenBookHelper> openBookHelperProvider,
      Provider<BooksRepository> booksRepositoryProvider) {
    return new SearchFragment_MembersInjector(viewModelProvider, openBookHelperProvider, booksRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // If a provider throws, the fields assigned before it keep their new values and the later
    // fields are not touched.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectOpenBookHelper(instance, openBookHelperProvider.get());
    injectBooksRepository(instance, booksRepositoryProvider.get());
  }

  public static void injectViewModelProvider(SearchFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  /**
   * Static, so tests or other code can set just the book helper from an existing instance without
   * a provider.
   */
  public static void injectOpenBookHelper(SearchFragment instance, OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }

  public static void injectBooksRepository(SearchFragment instance,
      BooksRepository booksRepository) {
    // Plain field assignment; a null repository is stored as given, with no check.
    instance.booksRepository = booksRepository;
  }
}

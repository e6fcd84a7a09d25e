/*
 * Dagger factory that builds UpdateSponsoredBooksUseCase from a BooksRepository provider,
 * constructing a new use case on every get(). Whether the repository is shared between those
 * instances depends only on the provider's scope.
 */
package com.evsanor.dravino.android.mylibrary.domain;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateSponsoredBooksUseCase_Factory implements Factory<UpdateSponsoredBooksUseCase> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  public UpdateSponsoredBooksUseCase_Factory(Provider<BooksRepository> booksRepositoryProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  @Override
  public UpdateSponsoredBooksUseCase get() {
    // The provider is queried on each call rather than once up front, so the repository is
    // resolved at the time an instance is requested.
    return newInstance(booksRepositoryProvider.get());
  }

  public static UpdateSponsoredBooksUseCase_Factory create(
      Provider<BooksRepository> booksRepositoryProvider) {
    return new UpdateSponsoredBooksUseCase_Factory(booksRepositoryProvider);
  }

  public static UpdateSponsoredBooksUseCase newInstance(BooksRepository booksRepository) {
    return new UpdateSponsoredBooksUseCase(booksRepository);
  }
}

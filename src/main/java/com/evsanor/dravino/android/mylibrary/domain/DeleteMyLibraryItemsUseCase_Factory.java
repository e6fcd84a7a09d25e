/*
 * Dagger factory that builds DeleteMyLibraryItemsUseCase from a BooksRepository provider. get()
 * asks the provider for a repository on every call and constructs a new use case each time, so any
 * sharing of the repository depends on how the provider is scoped. create only wraps the provider,
 * while newInstance skips providers entirely for callers that already hold a repository.
 */
package com.evsanor.dravino.android.mylibrary.domain;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeleteMyLibraryItemsUseCase_Factory implements Factory<DeleteMyLibraryItemsUseCase> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  public DeleteMyLibraryItemsUseCase_Factory(Provider<BooksRepository> booksRepositoryProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
  }

  @Override
  public DeleteMyLibraryItemsUseCase get() {
    return newInstance(booksRepositoryProvider.get());
  }

  public static DeleteMyLibraryItemsUseCase_Factory create(
      Provider<BooksRepository> booksRepositoryProvider) {
    return new DeleteMyLibraryItemsUseCase_Factory(booksRepositoryProvider);
  }

  public static DeleteMyLibraryItemsUseCase newInstance(BooksRepository booksRepository) {
    return new DeleteMyLibraryItemsUseCase(booksRepository);
  }
}

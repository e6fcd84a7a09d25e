/*
 * Dagger factory that builds DownloadedViewViewModel from six providers: the open-book helper, the
 * repository, three use cases and the library catalog. The providers are stored at construction
 * time and each get() resolves all six and passes them to a new view model, so every call yields a
 * separate instance. The view model receives BooksRepository and MyLibraryCatalog directly, and
 * the use-case factories also take these types. Whether those end up as the same objects depends
 * on how the providers are scoped.
 */
package com.evsanor.dravino.android.mylibrary.vm;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.mylibrary.domain.DeleteMyLibraryItemsUseCase;
import com.evsanor.dravino.android.mylibrary.domain.UpdateMyLibraryBookItemsCatalog;
import com.evsanor.dravino.android.mylibrary.domain.UpdateSponsoredBooksUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DownloadedViewViewModel_Factory implements Factory<DownloadedViewViewModel> {
  private final Provider<OpenBookHelper> openBookHelperProvider;

  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<DeleteMyLibraryItemsUseCase> deleteMyLibraryItemsUseCaseProvider;

  private final Provider<UpdateSponsoredBooksUseCase> updateSponsoredBooksUseCaseProvider;

  private final Provider<UpdateMyLibraryBookItemsCatalog> updateMyLibraryBookItemsCatalogProvider;

  private final Provider<MyLibraryCatalog> myLibraryCatalogProvider;

  /**
   * Only stores the providers; nothing is resolved here, so building the factory does not
   * construct any use case or repository.
   */
  public DownloadedViewViewModel_Factory(Provider<OpenBookHelper> openBookHelperProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<DeleteMyLibraryItemsUseCase> deleteMyLibraryItemsUseCaseProvider,
      Provider<UpdateSponsoredBooksUseCase> updateSponsoredBooksUseCaseProvider,
      Provider<UpdateMyLibraryBookItemsCatalog> updateMyLibraryBookItemsCatalogProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.deleteMyLibraryItemsUseCaseProvider = deleteMyLibraryItemsUseCaseProvider;
    this.updateSponsoredBooksUseCaseProvider = updateSponsoredBooksUseCaseProvider;
    this.updateMyLibraryBookItemsCatalogProvider = updateMyLibraryBookItemsCatalogProvider;
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
  }

  @Override
  public DownloadedViewViewModel get() {
    // Resolves the providers in the order the view model constructor expects, each at the moment
    // of this call. A provider that builds a use case, such as UpdateMyLibraryBookItemsCatalog,
    // may in turn resolve its own BooksRepository and MyLibraryCatalog.
    return newInstance(openBookHelperProvider.get(), booksRepositoryProvider.get(), deleteMyLibraryItemsUseCaseProvider.get(), updateSponsoredBooksUseCaseProvider.get(), updateMyLibraryBookItemsCatalogProvider.get(), myLibraryCatalogProvider.get());
  }

  /**
   * Static entry point that wraps the six providers without resolving any of them; the parameter
   * order must match the constructor above.
   */
  public static DownloadedViewViewModel_Factory create(
      Provider<OpenBookHelper> openBookHelperProvider,
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<DeleteMyLibraryItemsUseCase> deleteMyLibraryItemsUseCaseProvider,
      Provider<UpdateSponsoredBooksUseCase> updateSponsoredBooksUseCaseProvider,
      Provider<UpdateMyLibraryBookItemsCatalog> updateMyLibraryBookItemsCatalogProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider) {
    return new DownloadedViewViewModel_Factory(openBookHelperProvider, booksRepositoryProvider, deleteMyLibraryItemsUseCaseProvider, updateSponsoredBooksUseCaseProvider, updateMyLibraryBookItemsCatalogProvider, myLibraryCatalogProvider);
  }

  /**
   * Constructs the view model from values the caller already holds, with no providers involved.
   */
  public static DownloadedViewViewModel newInstance(OpenBookHelper openBookHelper,
      BooksRepository booksRepository, DeleteMyLibraryItemsUseCase deleteMyLibraryItemsUseCase,
      UpdateSponsoredBooksUseCase updateSponsoredBooksUseCase,
      UpdateMyLibraryBookItemsCatalog updateMyLibraryBookItemsCatalog,
      MyLibraryCatalog myLibraryCatalog) {
    return new DownloadedViewViewModel(openBookHelper, booksRepository, deleteMyLibraryItemsUseCase, updateSponsoredBooksUseCase, updateMyLibraryBookItemsCatalog, myLibraryCatalog);
  }
}

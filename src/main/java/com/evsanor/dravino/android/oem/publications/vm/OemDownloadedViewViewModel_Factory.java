/*
 * Dagger factory that builds an OemDownloadedViewViewModel from three providers: a library
 * catalog, the service manager and the delete use case. get() reads each provider once per call
 * and hands the results to newInstance, so every get() constructs a new view model. create only
 * wraps the providers and reads none of them.
 */
package com.evsanor.dravino.android.oem.publications.vm;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.mylibrary.domain.DeleteMyLibraryItemsUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OemDownloadedViewViewModel_Factory implements Factory {
  private final Provider myLibraryCatalogProvider;

  private final Provider serviceManagerProvider;

  private final Provider deleteMyLibraryItemsUseCaseProvider;

  public OemDownloadedViewViewModel_Factory(Provider myLibraryCatalogProvider,
      Provider serviceManagerProvider,
      Provider deleteMyLibraryItemsUseCaseProvider) {
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.deleteMyLibraryItemsUseCaseProvider = deleteMyLibraryItemsUseCaseProvider;
  }

  @Override
  public OemDownloadedViewViewModel get() {
    // Providers are read in constructor argument order, and a provider that returns an object of
    // the wrong type fails here with ClassCastException.
    return newInstance((MyLibraryCatalog) myLibraryCatalogProvider.get(), (ServiceManager) serviceManagerProvider.get(), (DeleteMyLibraryItemsUseCase) deleteMyLibraryItemsUseCaseProvider.get());
  }

  public static OemDownloadedViewViewModel_Factory create(
      Provider myLibraryCatalogProvider,
      Provider serviceManagerProvider,
      Provider deleteMyLibraryItemsUseCaseProvider) {
    return new OemDownloadedViewViewModel_Factory(myLibraryCatalogProvider, serviceManagerProvider, deleteMyLibraryItemsUseCaseProvider);
  }

  /**
   * Can also be called directly with ready instances, which bypasses the providers entirely.
   */
  public static OemDownloadedViewViewModel newInstance(MyLibraryCatalog myLibraryCatalog,
      ServiceManager serviceManager, DeleteMyLibraryItemsUseCase deleteMyLibraryItemsUseCase) {
    return new OemDownloadedViewViewModel(myLibraryCatalog, serviceManager, deleteMyLibraryItemsUseCase);
  }
}

/*
 * Dagger factory that builds an OpenBookHelper from a books repository and a service manager, both
 * supplied through raw providers.
 */
package com.evsanor.dravino.android.mylibrary;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OpenBookHelper_Factory implements Factory {
  private final Provider booksRepositoryProvider;

  private final Provider serviceManagerProvider;

  public OpenBookHelper_Factory(Provider booksRepositoryProvider,
      Provider serviceManagerProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  // Pulls a value from each provider and casts it, so each call constructs a new OpenBookHelper. A
  // provider of another type makes the cast throw.
  @Override
  public OpenBookHelper get() {
    return newInstance((BooksRepository) booksRepositoryProvider.get(),
        (ServiceManager) serviceManagerProvider.get());
  }

  public static OpenBookHelper_Factory create(Provider booksRepositoryProvider,
      Provider serviceManagerProvider) {
    return new OpenBookHelper_Factory(booksRepositoryProvider, serviceManagerProvider);
  }

  // Direct construction path used by get(), also usable when both dependencies are already at
  // hand.
  public static OpenBookHelper newInstance(BooksRepository booksRepository,
      ServiceManager serviceManager) {
    return new OpenBookHelper(booksRepository, serviceManager);
  }
}

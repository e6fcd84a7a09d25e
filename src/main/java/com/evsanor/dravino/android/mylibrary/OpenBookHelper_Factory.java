package com.evsanor.dravino.android.mylibrary;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;

import cr.a_2;
import ln.d_2;

/**
 * Builds OpenBookHelper from two providers. Each get() asks both providers again and returns a new
 * OpenBookHelper.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OpenBookHelper_Factory implements d_2 {
  private final a_2 booksRepositoryProvider;

  private final a_2 serviceManagerProvider;

  public OpenBookHelper_Factory(a_2 booksRepositoryProvider,
      a_2 serviceManagerProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public OpenBookHelper get() {
    // These casts are unchecked. A provider returning the wrong type fails here with
    // ClassCastException.
    return newInstance((BooksRepository) booksRepositoryProvider.get(),
        (ServiceManager) serviceManagerProvider.get());
  }

  public static OpenBookHelper_Factory create(a_2 booksRepositoryProvider,
      a_2 serviceManagerProvider) {
    return new OpenBookHelper_Factory(booksRepositoryProvider, serviceManagerProvider);
  }

  // For callers that already hold the dependencies and need no providers.
  public static OpenBookHelper newInstance(BooksRepository booksRepository,
      ServiceManager serviceManager) {
    return new OpenBookHelper(booksRepository, serviceManager);
  }
}

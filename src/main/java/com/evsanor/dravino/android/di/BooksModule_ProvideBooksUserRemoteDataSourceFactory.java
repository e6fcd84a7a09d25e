/*
 * Supplies a BooksUserRemoteDataSource that BooksModule builds from a ServiceManager and Gson. The
 * factory holds the module and two providers. get() resolves ServiceManager, then Gson, and routes
 * them through the static provide method, which throws NullPointerException on a null result. It
 * takes the same two inputs as the library remote source factory but calls a different module
 * method.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.datasource.BooksUserRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksUserRemoteDataSourceFactory implements Factory<BooksUserRemoteDataSource> {
  private final BooksModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<Gson> gsonProvider;

  public BooksModule_ProvideBooksUserRemoteDataSourceFactory(BooksModule module,
      Provider<ServiceManager> serviceManagerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static BooksModule_ProvideBooksUserRemoteDataSourceFactory create(BooksModule module,
      Provider<ServiceManager> serviceManagerProvider, Provider<Gson> gsonProvider) {
    return new BooksModule_ProvideBooksUserRemoteDataSourceFactory(module, serviceManagerProvider, gsonProvider);
  }

  /**
   * The module builds the source, and it is passed to Preconditions.l before it is returned.
   */
  public static BooksUserRemoteDataSource provideBooksUserRemoteDataSource(BooksModule instance,
      ServiceManager serviceManager, Gson gson) {
    BooksUserRemoteDataSource source = instance.provideBooksUserRemoteDataSource(serviceManager, gson);
    // Null is rejected here, so the reader repository factory, which takes this source as an
    // input, never receives null by this route.
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  @Override
  public BooksUserRemoteDataSource get() {
    return provideBooksUserRemoteDataSource(module, serviceManagerProvider.get(), gsonProvider.get());
  }
}

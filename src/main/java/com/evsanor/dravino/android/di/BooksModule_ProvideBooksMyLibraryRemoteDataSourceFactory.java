/*
 * Supplies a BooksMyLibraryRemoteDataSource that BooksModule builds from a ServiceManager and a
 * Gson instance. get() pulls both values from their providers and passes them through the static
 * provide method, which throws if the module yields null. No result is cached, so every get() runs
 * the module method again.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory implements Factory<BooksMyLibraryRemoteDataSource> {
  private final BooksModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<Gson> gsonProvider;

  public BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory(BooksModule module,
      Provider<ServiceManager> serviceManagerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory create(BooksModule module,
      Provider<ServiceManager> serviceManagerProvider, Provider<Gson> gsonProvider) {
    return new BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory(module, serviceManagerProvider, gsonProvider);
  }

  /**
   * The module builds the source, and it is passed to Preconditions.l before it is returned.
   */
  public static BooksMyLibraryRemoteDataSource provideBooksMyLibraryRemoteDataSource(
      BooksModule instance, ServiceManager serviceManager, Gson gson) {
    BooksMyLibraryRemoteDataSource source = instance.provideBooksMyLibraryRemoteDataSource(serviceManager, gson);
    // Throws NullPointerException on a null source, so the value returned is never null.
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  @Override
  public BooksMyLibraryRemoteDataSource get() {
    // ServiceManager is resolved before Gson; an exception from either stops the call before the
    // module runs.
    return provideBooksMyLibraryRemoteDataSource(module, serviceManagerProvider.get(), gsonProvider.get());
  }
}

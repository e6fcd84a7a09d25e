/*
 * Supplies DownloadedArticlesDbAdapter objects to the injection graph. It takes a DatabaseHelper
 * from its provider and passes it to ServiceModule.provideDownloadedArticleDbAdapter. get() and
 * the static provideDownloadedArticleDbAdapter apply the same null check.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceModule_ProvideDownloadedArticleDbAdapterFactory implements Factory<DownloadedArticlesDbAdapter> {
  private final ServiceModule module;

  private final Provider<DatabaseHelper> contextProvider;

  public ServiceModule_ProvideDownloadedArticleDbAdapterFactory(ServiceModule module,
      Provider<DatabaseHelper> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the DatabaseHelper provider again on every call. Whether helpers or adapters are reused
   * therefore depends on how that provider and the module are scoped.
   */
  @Override
  public DownloadedArticlesDbAdapter get() {
    return provideDownloadedArticleDbAdapter(module, contextProvider.get());
  }

  public static ServiceModule_ProvideDownloadedArticleDbAdapterFactory create(ServiceModule module,
      Provider<DatabaseHelper> contextProvider) {
    return new ServiceModule_ProvideDownloadedArticleDbAdapterFactory(module, contextProvider);
  }

  public static DownloadedArticlesDbAdapter provideDownloadedArticleDbAdapter(ServiceModule instance,
      DatabaseHelper context) {
    DownloadedArticlesDbAdapter adapter = instance.provideDownloadedArticleDbAdapter(context);
    // The adapter is passed through Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(adapter);
    // A null adapter from the module never reaches this return, because checkNotNullFromProvides
    // throws a NullPointerException first.
    return adapter;
  }
}

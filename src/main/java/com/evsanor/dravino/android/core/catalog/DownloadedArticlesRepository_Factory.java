/*
 * Supplies DownloadedArticlesRepository instances for dagger: each get call takes a
 * DownloadedArticlesDbAdapter from the provider, casts it and passes it to newInstance.
 */
package com.evsanor.dravino.android.core.catalog;

import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter;

public final class DownloadedArticlesRepository_Factory implements dagger.internal.Factory {
  /**
   * Raw provider; get casts its value to DownloadedArticlesDbAdapter, so any other type fails
   * there with ClassCastException.
   */
  private final javax.inject.Provider downloadedArticlesDbAdapterProvider;

  public DownloadedArticlesRepository_Factory(
      javax.inject.Provider downloadedArticlesDbAdapterProvider) {
    this.downloadedArticlesDbAdapterProvider = downloadedArticlesDbAdapterProvider;
  }

  @Override
  public DownloadedArticlesRepository get() {
    return newInstance((DownloadedArticlesDbAdapter) downloadedArticlesDbAdapterProvider.get());
  }

  public static DownloadedArticlesRepository_Factory create(
      javax.inject.Provider downloadedArticlesDbAdapterProvider) {
    return new DownloadedArticlesRepository_Factory(downloadedArticlesDbAdapterProvider);
  }

  public static DownloadedArticlesRepository newInstance(
      DownloadedArticlesDbAdapter downloadedArticlesDbAdapter) {
    return new DownloadedArticlesRepository(downloadedArticlesDbAdapter);
  }
}

/*
 * Dagger factory that builds FlowRouterViewModel instances from an ArticlePreviewLayoutManager and
 * an AppConfiguration. Each get call pulls one value from each provider, layout manager first, and
 * passes both to newInstance. Whether those values are shared or new on each call is decided by
 * the providers, not here.
 */
package com.evsanor.dravino.android.flow.base;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

public final class FlowRouterViewModel_Factory implements Factory<FlowRouterViewModel> {
  private final Provider<ArticlePreviewLayoutManager> articlePreviewLayoutManagerProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public FlowRouterViewModel_Factory(
      Provider<ArticlePreviewLayoutManager> articlePreviewLayoutManagerProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.articlePreviewLayoutManagerProvider = articlePreviewLayoutManagerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public FlowRouterViewModel get() {
    return newInstance(articlePreviewLayoutManagerProvider.get(), appConfigurationProvider.get());
  }

  /**
   * Only stores the providers, and nothing is fetched from them until get is called.
   */
  public static FlowRouterViewModel_Factory create(
      Provider<ArticlePreviewLayoutManager> articlePreviewLayoutManagerProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new FlowRouterViewModel_Factory(articlePreviewLayoutManagerProvider, appConfigurationProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * any provider.
   */
  public static FlowRouterViewModel newInstance(
      ArticlePreviewLayoutManager articlePreviewLayoutManager, AppConfiguration appConfiguration) {
    return new FlowRouterViewModel(articlePreviewLayoutManager, appConfiguration);
  }
}

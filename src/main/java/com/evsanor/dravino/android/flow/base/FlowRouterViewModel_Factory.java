package com.evsanor.dravino.android.flow.base;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import cr.a_2;

import ln.d_2;

/**
 * Builds FlowRouterViewModel from two providers and resolves them only when get() is called.
 */
public final class FlowRouterViewModel_Factory implements d_2<FlowRouterViewModel> {
  private final a_2<ArticlePreviewLayoutManager> articlePreviewLayoutManagerProvider;

  private final a_2<AppConfiguration> appConfigurationProvider;

  public FlowRouterViewModel_Factory(
      a_2<ArticlePreviewLayoutManager> articlePreviewLayoutManagerProvider,
      a_2<AppConfiguration> appConfigurationProvider) {
    this.articlePreviewLayoutManagerProvider = articlePreviewLayoutManagerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public FlowRouterViewModel get() {
    // Each call resolves both providers, layout manager first, and constructs a new view model.
    // Nothing is cached.
    return newInstance(articlePreviewLayoutManagerProvider.get(), appConfigurationProvider.get());
  }

  public static FlowRouterViewModel_Factory create(
      a_2<ArticlePreviewLayoutManager> articlePreviewLayoutManagerProvider,
      a_2<AppConfiguration> appConfigurationProvider) {
    return new FlowRouterViewModel_Factory(articlePreviewLayoutManagerProvider, appConfigurationProvider);
  }

  /**
   * Constructs straight from ready instances, skipping the providers, for callers that already
   * hold both dependencies.
   */
  public static FlowRouterViewModel newInstance(
      ArticlePreviewLayoutManager articlePreviewLayoutManager, AppConfiguration appConfiguration) {
    return new FlowRouterViewModel(articlePreviewLayoutManager, appConfiguration);
  }
}

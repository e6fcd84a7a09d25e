package com.evsanor.dravino.android.publications.ui.search;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;

import cr.a_2;

import ln.d_2;

public final class PublicationsSearchViewModel_Factory implements d_2<PublicationsSearchViewModel> {
  private final a_2<PublicationsSearchRepository> searchRepositoryProvider;

  private final a_2<AppConfiguration> appConfigurationProvider;

  public PublicationsSearchViewModel_Factory(
      a_2<PublicationsSearchRepository> searchRepositoryProvider,
      a_2<AppConfiguration> appConfigurationProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static PublicationsSearchViewModel_Factory create(
      a_2<PublicationsSearchRepository> searchRepositoryProvider,
      a_2<AppConfiguration> appConfigurationProvider) {
    return new PublicationsSearchViewModel_Factory(searchRepositoryProvider, appConfigurationProvider);
  }

  /**
   * Static path for callers that already hold both dependencies. The argument order matches the
   * view model constructor.
   */
  public static PublicationsSearchViewModel newInstance(
      PublicationsSearchRepository searchRepository, AppConfiguration appConfiguration) {
    return new PublicationsSearchViewModel(searchRepository, appConfiguration);
  }

  @Override
  public PublicationsSearchViewModel get() {
    return newInstance(searchRepositoryProvider.get(), appConfigurationProvider.get());
  }
}

/*
 * Builds PublicationsSearchViewModel objects for Dagger from providers of the search repository
 * and the app configuration. The constructor and create only store the providers, and nothing is
 * resolved until get. get pulls one value from each provider, repository first, and passes both to
 * newInstance. newInstance calls the view model constructor directly and can be used when both
 * dependencies are already in hand.
 */
package com.evsanor.dravino.android.publications.ui.search;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsSearchViewModel_Factory implements Factory<PublicationsSearchViewModel> {
  private final Provider<PublicationsSearchRepository> searchRepositoryProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public PublicationsSearchViewModel_Factory(
      Provider<PublicationsSearchRepository> searchRepositoryProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static PublicationsSearchViewModel_Factory create(
      Provider<PublicationsSearchRepository> searchRepositoryProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new PublicationsSearchViewModel_Factory(searchRepositoryProvider, appConfigurationProvider);
  }

  public static PublicationsSearchViewModel newInstance(
      PublicationsSearchRepository searchRepository, AppConfiguration appConfiguration) {
    return new PublicationsSearchViewModel(searchRepository, appConfiguration);
  }

  @Override
  public PublicationsSearchViewModel get() {
    // Builds a new view model on each call; any reuse has to come from the caller.
    return newInstance(searchRepositoryProvider.get(), appConfigurationProvider.get());
  }
}

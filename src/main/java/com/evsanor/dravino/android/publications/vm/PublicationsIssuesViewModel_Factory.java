/*
 * Creates PublicationsIssuesViewModel from two providers. get fetches a ResourcesManager and a
 * PublicationsSearchRepository, casts them and hands them to newInstance, which calls the
 * constructor.
 */
package com.evsanor.dravino.android.publications.vm;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;

public final class PublicationsIssuesViewModel_Factory implements Factory {
  private final Provider resourcesManagerProvider;

  private final Provider searchRepositoryProvider;

  public PublicationsIssuesViewModel_Factory(Provider resourcesManagerProvider,
      Provider searchRepositoryProvider) {
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public PublicationsIssuesViewModel get() {
    // Both values are read on every call, so each get yields a new view model. A provider of the
    // wrong type throws ClassCastException here.
    return newInstance((ResourcesManager) resourcesManagerProvider.get(), (PublicationsSearchRepository) searchRepositoryProvider.get());
  }

  public static PublicationsIssuesViewModel_Factory create(
      Provider resourcesManagerProvider,
      Provider searchRepositoryProvider) {
    return new PublicationsIssuesViewModel_Factory(resourcesManagerProvider, searchRepositoryProvider);
  }

  /**
   * The argument order follows the view model constructor: resources first, then the search
   * repository.
   */
  public static PublicationsIssuesViewModel newInstance(ResourcesManager resourcesManager,
      PublicationsSearchRepository searchRepository) {
    return new PublicationsIssuesViewModel(resourcesManager, searchRepository);
  }
}

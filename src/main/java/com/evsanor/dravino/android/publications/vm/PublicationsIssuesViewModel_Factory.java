package com.evsanor.dravino.android.publications.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository;

/**
 * Two sources: the resource manager first and the search repository second. The constructor,
 * create() and get() all depend on that order.
 */
public final class PublicationsIssuesViewModel_Factory implements ln.d_2 {
  private final cr.a_2 resourcesManagerProvider;

  private final cr.a_2 searchRepositoryProvider;

  public PublicationsIssuesViewModel_Factory(cr.a_2 resourcesManagerProvider,
      cr.a_2 searchRepositoryProvider) {
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public PublicationsIssuesViewModel get() {
    // A source yielding the wrong type throws ClassCastException here, before the view model
    // exists.
    return newInstance((ResourcesManager) resourcesManagerProvider.get(), (PublicationsSearchRepository) searchRepositoryProvider.get());
  }

  public static PublicationsIssuesViewModel_Factory create(
      cr.a_2 resourcesManagerProvider,
      cr.a_2 searchRepositoryProvider) {
    return new PublicationsIssuesViewModel_Factory(resourcesManagerProvider, searchRepositoryProvider);
  }

  public static PublicationsIssuesViewModel newInstance(ResourcesManager resourcesManager,
      PublicationsSearchRepository searchRepository) {
    return new PublicationsIssuesViewModel(resourcesManager, searchRepository);
  }
}

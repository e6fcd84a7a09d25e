/*
 * Builds OemOnboardingViewModel instances for Dagger from two providers, one for ResourcesManager
 * and one for FeaturedContentRepository. The constructor and create only store the providers, and
 * get() pulls a value from each provider when it is called. It then hands both values to
 * newInstance, which calls the view model constructor.
 */
package com.evsanor.dravino.android.oem.onboarding.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OemOnboardingViewModel_Factory implements Factory<OemOnboardingViewModel> {
  private final Provider<ResourcesManager> resourcesManagerProvider;

  private final Provider<FeaturedContentRepository> featuredContentRepositoryProvider;

  public OemOnboardingViewModel_Factory(Provider<ResourcesManager> resourcesManagerProvider,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
  }

  @Override
  public OemOnboardingViewModel get() {
    // Both providers are queried again on every call, and newInstance always calls the
    // constructor, so each get() returns a new view model built with arguments in constructor
    // order.
    return newInstance(resourcesManagerProvider.get(), featuredContentRepositoryProvider.get());
  }

  public static OemOnboardingViewModel_Factory create(
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<FeaturedContentRepository> featuredContentRepositoryProvider) {
    return new OemOnboardingViewModel_Factory(resourcesManagerProvider, featuredContentRepositoryProvider);
  }

  public static OemOnboardingViewModel newInstance(ResourcesManager resourcesManager,
      FeaturedContentRepository featuredContentRepository) {
    return new OemOnboardingViewModel(resourcesManager, featuredContentRepository);
  }
}

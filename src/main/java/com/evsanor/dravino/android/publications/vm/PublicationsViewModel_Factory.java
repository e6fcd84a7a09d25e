package com.evsanor.dravino.android.publications.vm;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

/**
 * Single-source factory. On every call, get() casts the source's result to AppConfiguration and
 * wraps it in a new PublicationsViewModel.
 */
public final class PublicationsViewModel_Factory implements ln.d_2 {
  private final cr.a_2 appConfigurationProvider;

  public PublicationsViewModel_Factory(cr.a_2 appConfigurationProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public PublicationsViewModel get() {
    return newInstance((AppConfiguration) appConfigurationProvider.get());
  }

  public static PublicationsViewModel_Factory create(
      cr.a_2 appConfigurationProvider) {
    return new PublicationsViewModel_Factory(appConfigurationProvider);
  }

  public static PublicationsViewModel newInstance(AppConfiguration appConfiguration) {
    return new PublicationsViewModel(appConfiguration);
  }
}

package com.evsanor.dravino.android.di;

import com.bumptech.glide.e_2;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.sharing.SharingUseCase;

import inject.Provider;

import internal.Factory;

/**
 * Supplies SharingModule's SharingUseCase, built from the AppConfiguration fetched at each get().
 * This class keeps no use case between calls.
 */
public final class SharingModule_SharingUseCaseFactory implements Factory<SharingUseCase> {
  private final SharingModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public SharingModule_SharingUseCaseFactory(SharingModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public SharingUseCase get() {
    return sharingUseCase(module, appConfigurationProvider.get());
  }

  public static SharingModule_SharingUseCaseFactory create(SharingModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new SharingModule_SharingUseCaseFactory(module, appConfigurationProvider);
  }

  /**
   * The static form lets callers that already hold an AppConfiguration skip the provider.
   */
  public static SharingUseCase sharingUseCase(SharingModule instance,
      AppConfiguration appConfiguration) {
    SharingUseCase useCase = instance.sharingUseCase(appConfiguration);
    // The use case is passed through e_2.l before it is returned.
    e_2.l(useCase);
    return useCase;
  }
}

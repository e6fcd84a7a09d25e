/*
 * Builds a SharingUseCase by handing the AppConfiguration from its provider to
 * SharingModule.sharingUseCase. get() resolves the configuration and delegates to the static
 * sharingUseCase, which also works without a factory instance and rejects a null use case.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.sharing.SharingUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SharingModule_SharingUseCaseFactory implements Factory<SharingUseCase> {
  private final SharingModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public SharingModule_SharingUseCaseFactory(SharingModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * Asks the AppConfiguration provider again on every call. A new use case is made each time
   * unless the module method reuses one.
   */
  @Override
  public SharingUseCase get() {
    return sharingUseCase(module, appConfigurationProvider.get());
  }

  public static SharingModule_SharingUseCaseFactory create(SharingModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new SharingModule_SharingUseCaseFactory(module, appConfigurationProvider);
  }

  public static SharingUseCase sharingUseCase(SharingModule instance,
      AppConfiguration appConfiguration) {
    SharingUseCase useCase = instance.sharingUseCase(appConfiguration);
    // The use case is passed through Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(useCase);
    // checkNotNullFromProvides throws a NullPointerException for a null use case, so only non-null
    // values are returned.
    return useCase;
  }
}

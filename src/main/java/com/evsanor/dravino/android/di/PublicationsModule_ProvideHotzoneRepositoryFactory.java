/*
 * Supplies a HotzoneRepository to Dagger. get() takes a HotzoneController from its provider and
 * passes it to PublicationsModule.provideHotzoneRepository, and the result is null-checked before
 * it is returned.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.settings.repository.HotzoneRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideHotzoneRepositoryFactory implements Factory<HotzoneRepository> {
  private final PublicationsModule module;

  /**
   * Provider for the HotzoneController; it is consulted once per get() call.
   */
  private final Provider<HotzoneController> hotspotControllerProvider;

  public PublicationsModule_ProvideHotzoneRepositoryFactory(PublicationsModule module,
      Provider<HotzoneController> hotspotControllerProvider) {
    this.module = module;
    this.hotspotControllerProvider = hotspotControllerProvider;
  }

  @Override
  public HotzoneRepository get() {
    // No repository is cached, so each call runs the module method again with the controller the
    // provider returns at that moment.
    return provideHotzoneRepository(module, hotspotControllerProvider.get());
  }

  public static PublicationsModule_ProvideHotzoneRepositoryFactory create(
      PublicationsModule module, Provider<HotzoneController> hotspotControllerProvider) {
    return new PublicationsModule_ProvideHotzoneRepositoryFactory(module, hotspotControllerProvider);
  }

  /**
   * The result passes through Preconditions.l before it is returned.
   */
  public static HotzoneRepository provideHotzoneRepository(PublicationsModule instance,
      HotzoneController hotspotController) {
    HotzoneRepository repository = instance.provideHotzoneRepository(hotspotController);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}

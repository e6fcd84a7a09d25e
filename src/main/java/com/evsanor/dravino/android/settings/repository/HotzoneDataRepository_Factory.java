/*
 * Builds a new HotzoneDataRepository on each get() call from the HotzoneController returned by the
 * stored provider. newInstance can also be called directly with a controller.
 */
package com.evsanor.dravino.android.settings.repository;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HotzoneDataRepository_Factory implements Factory {
  private final Provider hotzoneControllerProvider;

  public HotzoneDataRepository_Factory(Provider hotzoneControllerProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
  }

  @Override
  public HotzoneDataRepository get() {
    // The raw provider result is cast here. A provider that yields anything but a
    // HotzoneController throws ClassCastException.
    return newInstance((HotzoneController) hotzoneControllerProvider.get());
  }

  public static HotzoneDataRepository_Factory create(
      Provider hotzoneControllerProvider) {
    return new HotzoneDataRepository_Factory(hotzoneControllerProvider);
  }

  public static HotzoneDataRepository newInstance(HotzoneController hotzoneController) {
    return new HotzoneDataRepository(hotzoneController);
  }
}

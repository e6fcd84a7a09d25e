package com.evsanor.dravino.android.settings.repository;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import cr.a_2;

import ln.d_2;

/**
 * Produces a HotzoneDataRepository from a single HotzoneController source.
 */
public final class HotzoneDataRepository_Factory implements d_2 {
  private final a_2 hotzoneControllerProvider;

  public HotzoneDataRepository_Factory(a_2 hotzoneControllerProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
  }

  @Override
  public HotzoneDataRepository get() {
    // Makes a new repository per call. The cast throws if the source yields anything other than a
    // HotzoneController.
    return newInstance((HotzoneController) hotzoneControllerProvider.get());
  }

  public static HotzoneDataRepository_Factory create(
      a_2 hotzoneControllerProvider) {
    return new HotzoneDataRepository_Factory(hotzoneControllerProvider);
  }

  public static HotzoneDataRepository newInstance(HotzoneController hotzoneController) {
    return new HotzoneDataRepository(hotzoneController);
  }
}

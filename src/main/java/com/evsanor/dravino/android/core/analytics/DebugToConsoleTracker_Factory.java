package com.evsanor.dravino.android.core.analytics;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import cr.a_2;

import ln.d_2;

/**
 * Creates a new DebugToConsoleTracker on every get(), pulling a HotzoneController from the
 * provider each time.
 */
public final class DebugToConsoleTracker_Factory implements d_2 {
  private final a_2 hotzoneControllerProvider;

  public DebugToConsoleTracker_Factory(
      a_2 hotzoneControllerProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
  }

  public static DebugToConsoleTracker_Factory create(
      a_2 hotzoneControllerProvider) {
    return new DebugToConsoleTracker_Factory(hotzoneControllerProvider);
  }

  public static DebugToConsoleTracker newInstance(HotzoneController hotzoneController) {
    return new DebugToConsoleTracker(hotzoneController);
  }

  @Override
  public DebugToConsoleTracker get() {
    // Throws ClassCastException if the provider yields anything other than a HotzoneController.
    return newInstance((HotzoneController) hotzoneControllerProvider.get());
  }
}

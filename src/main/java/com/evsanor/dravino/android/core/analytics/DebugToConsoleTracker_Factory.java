/*
 * Dagger factory for DebugToConsoleTracker: each get() call fetches a HotzoneController from the
 * provider and passes it to newInstance, which builds a new tracker around it.
 */
package com.evsanor.dravino.android.core.analytics;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DebugToConsoleTracker_Factory implements Factory {
  private final Provider hotzoneControllerProvider;

  public DebugToConsoleTracker_Factory(
      Provider hotzoneControllerProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
  }

  public static DebugToConsoleTracker_Factory create(
      Provider hotzoneControllerProvider) {
    return new DebugToConsoleTracker_Factory(hotzoneControllerProvider);
  }

  public static DebugToConsoleTracker newInstance(HotzoneController hotzoneController) {
    return new DebugToConsoleTracker(hotzoneController);
  }

  @Override
  public DebugToConsoleTracker get() {
    // A provider that returns some other type fails here with ClassCastException before the
    // tracker is built.
    return newInstance((HotzoneController) hotzoneControllerProvider.get());
  }
}

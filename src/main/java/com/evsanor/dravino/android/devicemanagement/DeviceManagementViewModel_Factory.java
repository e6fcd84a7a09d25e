/*
 * Creates DeviceManagementViewModel objects from a Context provider; get() fetches the Context and
 * calls the constructor through newInstance, giving a new view model on each call.
 */
package com.evsanor.dravino.android.devicemanagement;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeviceManagementViewModel_Factory implements Factory<DeviceManagementViewModel> {
  private final Provider<Context> contextProvider;

  public DeviceManagementViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceManagementViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceManagementViewModel_Factory create(Provider<Context> contextProvider) {
    return new DeviceManagementViewModel_Factory(contextProvider);
  }

  /**
   * Callers that already hold a Context can use this directly; no null check is made before the
   * constructor.
   */
  public static DeviceManagementViewModel newInstance(Context context) {
    return new DeviceManagementViewModel(context);
  }
}

/*
 * Supplies a DeviceManagementViewModel that CustomViewModelModule builds from an Android Context.
 * get() resolves the Context provider and passes its value, with the module, to the static provide
 * method, which throws NullPointerException if the module returns null. Since the factory caches
 * nothing, each get() asks the module for a model again.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CustomViewModelModule_ProvidesDeviceManagementViewModelFactory implements Factory<DeviceManagementViewModel> {
  private final CustomViewModelModule module;

  /**
   * Provider of the Context handed to the module. Which Context it yields is decided outside this
   * class.
   */
  private final Provider<Context> contextProvider;

  public CustomViewModelModule_ProvidesDeviceManagementViewModelFactory(CustomViewModelModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static CustomViewModelModule_ProvidesDeviceManagementViewModelFactory create(
      CustomViewModelModule module, Provider<Context> contextProvider) {
    return new CustomViewModelModule_ProvidesDeviceManagementViewModelFactory(module, contextProvider);
  }

  /**
   * The module builds the model from the context, and it passes through Preconditions.l before it is
   * returned.
   */
  public static DeviceManagementViewModel providesDeviceManagementViewModel(
      CustomViewModelModule instance, Context context) {
    DeviceManagementViewModel model = instance.providesDeviceManagementViewModel(context);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }

  @Override
  public DeviceManagementViewModel get() {
    // The Context is resolved anew on every call, before the module method runs.
    return providesDeviceManagementViewModel(module, contextProvider.get());
  }
}

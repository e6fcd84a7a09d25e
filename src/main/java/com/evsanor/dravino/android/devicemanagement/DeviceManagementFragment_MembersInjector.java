/*
 * Sets the view-model factory on a DeviceManagementFragment from a Provider. injectMembers fetches
 * a value on each call and delegates to the static injectViewModelProvider. That method writes the
 * fragment's field directly from another class, so the field cannot be private.
 */
package com.evsanor.dravino.android.devicemanagement;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DeviceManagementFragment_MembersInjector implements MembersInjector<DeviceManagementFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public DeviceManagementFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DeviceManagementFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new DeviceManagementFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DeviceManagementFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(DeviceManagementFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // No null check is made here; a null from the provider is stored as is and replaces any
    // earlier value.
    instance.viewModelProvider = viewModelProvider;
  }
}

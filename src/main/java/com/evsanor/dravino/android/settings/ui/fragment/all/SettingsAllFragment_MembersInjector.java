/*
 * Fills five fields of a SettingsAllFragment from providers. injectMembers gets each dependency in
 * turn and assigns it through a matching static inject method. Providers are called again on every
 * injectMembers call, so whether instances are shared depends on what they return. Each static
 * inject method sets one field by direct assignment, so those fields must be visible to this
 * package.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.DebugCommandHelper;
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.SettingsStorageHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SettingsAllFragment_MembersInjector implements MembersInjector {
  /**
   * There is one raw provider per injected field, and its results are cast in injectMembers.
   */
  private final Provider viewModelProvider;

  private final Provider settingsStorageHelperProvider;

  private final Provider debugCommandHelperProvider;

  private final Provider hotzoneControllerProvider;

  private final Provider permissionHelperProvider;

  /**
   * Construction only stores the providers. No dependency is created until injectMembers runs.
   */
  public SettingsAllFragment_MembersInjector(Provider viewModelProvider,
      Provider settingsStorageHelperProvider,
      Provider debugCommandHelperProvider,
      Provider hotzoneControllerProvider,
      Provider permissionHelperProvider) {
    this.viewModelProvider = viewModelProvider;
    this.settingsStorageHelperProvider = settingsStorageHelperProvider;
    this.debugCommandHelperProvider = debugCommandHelperProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  public static MembersInjector create(
      Provider viewModelProvider,
      Provider settingsStorageHelperProvider,
      Provider debugCommandHelperProvider,
      Provider hotzoneControllerProvider,
      Provider permissionHelperProvider) {
    return new SettingsAllFragment_MembersInjector(viewModelProvider, settingsStorageHelperProvider, debugCommandHelperProvider, hotzoneControllerProvider, permissionHelperProvider);
  }

  public void injectMembers(Object instance) {
    // Casts its untyped argument. Passing anything other than a SettingsAllFragment throws
    // ClassCastException.
    injectMembers((SettingsAllFragment) instance);
  }

  public void injectMembers(SettingsAllFragment instance) {
    // The fields are assigned in this fixed order: view model factory, storage helper, debug
    // command helper, hotzone controller, permission helper. If a provider throws, the fields
    // before it are already set and the ones after it stay unset.
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
    injectSettingsStorageHelper(instance, (SettingsStorageHelper) settingsStorageHelperProvider.get());
    injectDebugCommandHelper(instance, (DebugCommandHelper) debugCommandHelperProvider.get());
    injectHotzoneController(instance, (HotzoneController) hotzoneControllerProvider.get());
    injectPermissionHelper(instance, (PermissionHelperWrapper) permissionHelperProvider.get());
  }

  public static void injectViewModelProvider(SettingsAllFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // Direct writes like this one replace whatever value the field held before, so calling
    // injectMembers twice overwrites all five fields.
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectSettingsStorageHelper(SettingsAllFragment instance,
      SettingsStorageHelper settingsStorageHelper) {
    instance.settingsStorageHelper = settingsStorageHelper;
  }

  public static void injectDebugCommandHelper(SettingsAllFragment instance,
      DebugCommandHelper debugCommandHelper) {
    instance.debugCommandHelper = debugCommandHelper;
  }

  public static void injectHotzoneController(SettingsAllFragment instance,
      HotzoneController hotzoneController) {
    // The hotzone controller is injected straight into the fragment here.
    // HotzoneDataRepository_Factory also takes a HotzoneController, from its own provider.
    instance.hotzoneController = hotzoneController;
  }

  public static void injectPermissionHelper(SettingsAllFragment instance,
      PermissionHelperWrapper permissionHelper) {
    // The field is named permissionHelper but holds a PermissionHelperWrapper, the type this
    // method casts to.
    instance.permissionHelper = permissionHelper;
  }
}

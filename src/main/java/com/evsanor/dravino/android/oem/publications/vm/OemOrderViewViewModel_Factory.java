/*
 * Dagger factory for OemOrderViewViewModel, whose only dependency is a date format wrapper. Each
 * get() reads the provider and constructs a new view model through newInstance.
 */
package com.evsanor.dravino.android.oem.publications.vm;

import com.evsanor.dravino.android.core.DateFormatWrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OemOrderViewViewModel_Factory implements Factory {
  private final Provider dateFormatWrapperProvider;

  public OemOrderViewViewModel_Factory(Provider dateFormatWrapperProvider) {
    this.dateFormatWrapperProvider = dateFormatWrapperProvider;
  }

  @Override
  public OemOrderViewViewModel get() {
    return newInstance((DateFormatWrapper) dateFormatWrapperProvider.get());
  }

  /**
   * Stores the provider only, and nothing is read until get() is called.
   */
  public static OemOrderViewViewModel_Factory create(
      Provider dateFormatWrapperProvider) {
    return new OemOrderViewViewModel_Factory(dateFormatWrapperProvider);
  }

  public static OemOrderViewViewModel newInstance(DateFormatWrapper dateFormatWrapper) {
    return new OemOrderViewViewModel(dateFormatWrapper);
  }
}

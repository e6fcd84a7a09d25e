/*
 * Builds a PurchaseProductsVmMapper for Dagger by taking a Context from the stored provider each
 * time get() runs and passing it to the constructor. newInstance lets a caller that already holds
 * a Context build the mapper directly.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details.mapper;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PurchaseProductsVmMapper_Factory implements Factory {
  private final Provider contextProvider;

  public PurchaseProductsVmMapper_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PurchaseProductsVmMapper get() {
    return newInstance((Context) contextProvider.get());
  }

  public static PurchaseProductsVmMapper_Factory create(Provider contextProvider) {
    return new PurchaseProductsVmMapper_Factory(contextProvider);
  }

  public static PurchaseProductsVmMapper newInstance(Context context) {
    return new PurchaseProductsVmMapper(context);
  }
}

package com.evsanor.dravino.android.accounts.settings.fragment.details.mapper;

import android.content.Context;

import cr.a_2;

import ln.d_2;

/**
 * Builds a PurchaseProductsVmMapper from whatever Context contextProvider returns, fetching that
 * Context again on every get() call.
 */
public final class PurchaseProductsVmMapper_Factory implements d_2 {
  private final a_2 contextProvider;

  public PurchaseProductsVmMapper_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PurchaseProductsVmMapper get() {
    return newInstance((Context) contextProvider.get());
  }

  public static PurchaseProductsVmMapper_Factory create(a_2 contextProvider) {
    return new PurchaseProductsVmMapper_Factory(contextProvider);
  }

  public static PurchaseProductsVmMapper newInstance(Context context) {
    return new PurchaseProductsVmMapper(context);
  }
}

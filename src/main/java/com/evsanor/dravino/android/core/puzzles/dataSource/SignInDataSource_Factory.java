/*
 * A Dagger factory that builds a new SignInDataSource on each get() call around the
 * DqRequestHelper its single provider returns. create wraps the provider, and newInstance builds
 * from a helper that is already resolved.
 */
package com.evsanor.dravino.android.core.puzzles.dataSource;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SignInDataSource_Factory implements Factory {
  private final Provider requestHelperProvider;

  public SignInDataSource_Factory(Provider requestHelperProvider) {
    this.requestHelperProvider = requestHelperProvider;
  }

  @Override
  public SignInDataSource get() {
    // The untyped provider's value is cast here, and any other type fails with ClassCastException.
    return newInstance((DqRequestHelper) requestHelperProvider.get());
  }

  public static SignInDataSource_Factory create(Provider requestHelperProvider) {
    return new SignInDataSource_Factory(requestHelperProvider);
  }

  public static SignInDataSource newInstance(DqRequestHelper requestHelper) {
    return new SignInDataSource(requestHelper);
  }
}

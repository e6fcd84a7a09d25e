package com.evsanor.dravino.android.core.puzzles.dataSource;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import cr.a_2;

import ln.d_2;

public final class SignInDataSource_Factory implements d_2 {
  private final a_2 requestHelperProvider;

  public SignInDataSource_Factory(a_2 requestHelperProvider) {
    this.requestHelperProvider = requestHelperProvider;
  }

  @Override
  public SignInDataSource get() {
    // Each call resolves the provider again and returns a new SignInDataSource. A value that is
    // not a DqRequestHelper fails the cast.
    return newInstance((DqRequestHelper) requestHelperProvider.get());
  }

  public static SignInDataSource_Factory create(a_2 requestHelperProvider) {
    return new SignInDataSource_Factory(requestHelperProvider);
  }

  public static SignInDataSource newInstance(DqRequestHelper requestHelper) {
    return new SignInDataSource(requestHelper);
  }
}

/*
 * Dagger factory for GetAuthUrlUseCase. create hands out one shared factory, held lazily in
 * InstanceHolder, and each get call builds a fresh use case with no dependencies.
 */
package com.evsanor.dravino.android.accounts.interaction;

import dagger.internal.Factory;

public final class GetAuthUrlUseCase_Factory implements Factory {
  @Override
  public GetAuthUrlUseCase get() {
    return newInstance();
  }

  public static GetAuthUrlUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetAuthUrlUseCase newInstance() {
    return new GetAuthUrlUseCase();
  }

  public static final class InstanceHolder {
    private static final GetAuthUrlUseCase_Factory INSTANCE = new GetAuthUrlUseCase_Factory();

    private InstanceHolder() {}
  }
}

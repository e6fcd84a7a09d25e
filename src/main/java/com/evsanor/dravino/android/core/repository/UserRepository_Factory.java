/*
 * A Dagger factory that builds a new UserRepository on every get() call from the Context its
 * single provider returns. create wraps the provider, and newInstance takes a Context that is
 * already resolved.
 */
package com.evsanor.dravino.android.core.repository;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserRepository_Factory implements Factory {
  private final Provider contextProvider;

  public UserRepository_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance((Context) contextProvider.get());
  }

  public static UserRepository_Factory create(Provider contextProvider) {
    return new UserRepository_Factory(contextProvider);
  }

  public static UserRepository newInstance(Context context) {
    return new UserRepository(context);
  }
}

package com.evsanor.dravino.android.core.repository;

import android.content.Context;

import cr.a_2;

import ln.d_2;

public final class UserRepository_Factory implements d_2 {
  private final a_2 contextProvider;

  public UserRepository_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    // Resolves the Context on every call and builds a new UserRepository. A value that is not a
    // Context fails the cast.
    return newInstance((Context) contextProvider.get());
  }

  public static UserRepository_Factory create(a_2 contextProvider) {
    return new UserRepository_Factory(contextProvider);
  }

  public static UserRepository newInstance(Context context) {
    return new UserRepository(context);
  }
}

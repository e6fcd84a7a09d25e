package com.evsanor.dravino.android.settings.ui.fragment.all.adapter;

import android.content.Context;

import cr.a_2;

import ln.d_2;

public final class DataAccessAdapter_Factory implements d_2 {
  private final a_2 contextProvider;

  public DataAccessAdapter_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataAccessAdapter get() {
    return newInstance((Context) contextProvider.get());
  }

  public static DataAccessAdapter_Factory create(a_2 contextProvider) {
    return new DataAccessAdapter_Factory(contextProvider);
  }

  public static DataAccessAdapter newInstance(Context context) {
    return new DataAccessAdapter(context);
  }
}

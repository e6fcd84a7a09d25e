/*
 * Supplies BrazeCardsMapper objects for Dagger. create hands back one shared factory held in
 * InstanceHolder, and each get call builds a new mapper through newInstance.
 */
package com.evsanor.dravino.android.publications.mapper;

import dagger.internal.Factory;

public final class BrazeCardsMapper_Factory implements Factory<BrazeCardsMapper> {
  public static BrazeCardsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BrazeCardsMapper newInstance() {
    return new BrazeCardsMapper();
  }

  @Override
  public BrazeCardsMapper get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    /**
     * Built the first time InstanceHolder is used, so every create call returns this same factory.
     */
    private static final BrazeCardsMapper_Factory INSTANCE = new BrazeCardsMapper_Factory();

    private InstanceHolder() {}
  }
}

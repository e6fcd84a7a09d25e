/*
 * Dagger factory producing XmlNodeToSubscriptionListMapper without dependencies. Each get() makes
 * a new mapper, and create() always returns the same factory object.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToSubscriptionListMapper_Factory implements Factory {
  @Override
  public XmlNodeToSubscriptionListMapper get() {
    return newInstance();
  }

  public static XmlNodeToSubscriptionListMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XmlNodeToSubscriptionListMapper newInstance() {
    return new XmlNodeToSubscriptionListMapper();
  }

  /**
   * Initialized by class loading on first use, so at most one factory exists per class loader.
   */
  public static final class InstanceHolder {
    private static final XmlNodeToSubscriptionListMapper_Factory INSTANCE = new XmlNodeToSubscriptionListMapper_Factory();

    private InstanceHolder() {}
  }
}

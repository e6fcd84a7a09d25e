/*
 * Builds XmlNodeToUpdateAccountStatusCCMapper for Dagger through its no-argument constructor.
 * get() delegates to newInstance(), so no mapper is cached, whereas create() hands out one shared
 * factory.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToUpdateAccountStatusCCMapper_Factory implements Factory {
  @Override
  public XmlNodeToUpdateAccountStatusCCMapper get() {
    return newInstance();
  }

  public static XmlNodeToUpdateAccountStatusCCMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XmlNodeToUpdateAccountStatusCCMapper newInstance() {
    return new XmlNodeToUpdateAccountStatusCCMapper();
  }

  /**
   * Holds that shared factory; it is created only when create() first reads INSTANCE.
   */
  public static final class InstanceHolder {
    private static final XmlNodeToUpdateAccountStatusCCMapper_Factory INSTANCE = new XmlNodeToUpdateAccountStatusCCMapper_Factory();

    private InstanceHolder() {}
  }
}

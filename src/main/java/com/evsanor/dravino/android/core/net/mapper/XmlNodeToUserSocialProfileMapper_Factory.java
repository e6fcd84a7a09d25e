/*
 * Creates XmlNodeToUserSocialProfileMapper instances for Dagger. Each get() constructs a new
 * mapper with no arguments, and create() reuses one factory instance.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToUserSocialProfileMapper_Factory implements Factory {
  @Override
  public XmlNodeToUserSocialProfileMapper get() {
    return newInstance();
  }

  public static XmlNodeToUserSocialProfileMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XmlNodeToUserSocialProfileMapper newInstance() {
    return new XmlNodeToUserSocialProfileMapper();
  }

  /**
   * Loading this holder on first access creates the single factory exactly once.
   */
  public static final class InstanceHolder {
    private static final XmlNodeToUserSocialProfileMapper_Factory INSTANCE = new XmlNodeToUserSocialProfileMapper_Factory();

    private InstanceHolder() {}
  }
}

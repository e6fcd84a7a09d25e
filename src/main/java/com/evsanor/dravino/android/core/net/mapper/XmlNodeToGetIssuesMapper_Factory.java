/*
 * Dagger factory for XmlNodeToGetIssuesMapper. get() and newInstance() each build a fresh mapper,
 * while create() returns one shared factory.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToGetIssuesMapper_Factory implements Factory {
  @Override
  public XmlNodeToGetIssuesMapper get() {
    return newInstance();
  }

  public static XmlNodeToGetIssuesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XmlNodeToGetIssuesMapper newInstance() {
    return new XmlNodeToGetIssuesMapper();
  }

  /**
   * The JVM builds INSTANCE only when this holder is first touched, which happens on the first
   * create() call.
   */
  public static final class InstanceHolder {
    private static final XmlNodeToGetIssuesMapper_Factory INSTANCE = new XmlNodeToGetIssuesMapper_Factory();

    private InstanceHolder() {}
  }
}

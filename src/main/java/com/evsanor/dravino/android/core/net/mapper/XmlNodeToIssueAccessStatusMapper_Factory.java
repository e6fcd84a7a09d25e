/*
 * Supplies XmlNodeToIssueAccessStatusMapper for Dagger. Every get() call yields a new mapper
 * through the no-argument constructor, and create() reuses a single factory.
 */
package com.evsanor.dravino.android.core.net.mapper;

import dagger.internal.Factory;

public final class XmlNodeToIssueAccessStatusMapper_Factory implements Factory {
  @Override
  public XmlNodeToIssueAccessStatusMapper get() {
    return newInstance();
  }

  public static XmlNodeToIssueAccessStatusMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static XmlNodeToIssueAccessStatusMapper newInstance() {
    return new XmlNodeToIssueAccessStatusMapper();
  }

  /**
   * Lazy holder: its static field is initialized once, on first access, under the JVM's
   * class-initialization lock.
   */
  public static final class InstanceHolder {
    private static final XmlNodeToIssueAccessStatusMapper_Factory INSTANCE = new XmlNodeToIssueAccessStatusMapper_Factory();

    private InstanceHolder() {}
  }
}

/*
 * Dagger factory for UserNotification, which takes no dependencies: create returns one shared
 * factory, and each get builds a new UserNotification.
 */
package com.evsanor.dravino.android.core;

import dagger.internal.Factory;

public final class UserNotification_Factory implements Factory<UserNotification> {
  @Override
  public UserNotification get() {
    return newInstance();
  }

  public static UserNotification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserNotification newInstance() {
    return new UserNotification();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first touched, on the first create call, under the JVM's
     * class-initialization lock.
     */
    private static final UserNotification_Factory INSTANCE = new UserNotification_Factory();

    private InstanceHolder() {}
  }
}

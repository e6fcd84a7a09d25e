/*
 * Wraps one of three calls in a Callable so it runs only when call is invoked; the selector fixed
 * at construction picks which, and the target is cast to match.
 */
package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.concurrent.Callable;

public final class OrderCallable implements Callable {
  public final Object target;

  public final int selector;

  public OrderCallable(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object call() throws Exception {
      // Selectors 0 and 1 need an OrderHelper target; any other value treats the target as a
      // MyLibraryItem and renews its license.
      switch (this.selector) {
          case 0:
              return OrderHelper.requestIssueResponse((OrderHelper) this.target);
          case 1:
              return OrderHelper.fetchUserSubscriptionStatus((OrderHelper) this.target);
          default:
              return CheckLicenseHelper.renewLicense((MyLibraryItem) this.target);
      }
  }
}

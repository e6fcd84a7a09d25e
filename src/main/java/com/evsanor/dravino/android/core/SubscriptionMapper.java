/*
 * An Rx mapping function that sends each item to one of three OrderHelper transforms, chosen by
 * the selector, and returns that transform's result.
 */
package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.core.net.SubscriptionService;

import io.reactivex.functions.Function;

public final class SubscriptionMapper implements Function {
  public final OrderHelper helper;

  public final int selector;

  public SubscriptionMapper(OrderHelper helper, int selector) {
    this.selector = selector;
    this.helper = helper;
  }

  @Override
  public final Object apply(Object obj){
      // The input type must match the selector: LibraryProfile for 0, UserSubscriptionStatus for 1
      // and OrderHelper.Result for any other value, else the cast throws ClassCastException.
      switch (this.selector) {
          case 0:
              return OrderHelper.applyLibraryProfile(this.helper, (SubscriptionService.LibraryProfile) obj);
          case 1:
              return OrderHelper.mapLibraryProfileStatus(this.helper, (UserSubscriptionStatus) obj);
          default:
              return OrderHelper.checkOrderIsFreeIssue(this.helper, (OrderHelper.Result) obj);
      }
  }
}

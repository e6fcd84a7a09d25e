/*
 * An Rx consumer that hands each received item, together with a stored Kotlin function, to one of
 * four static invokers, so one class serves license and reachability callbacks.
 */
package com.evsanor.dravino.android.core;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class SwitchConsumer implements Consumer {
  public final int selector;

  public final Function1 function;

  public SwitchConsumer(int selector, Function1 function) {
    this.selector = selector;
    this.function = function;
  }

  @Override
  public final void accept(Object obj) {
      // Selector 0 goes to CheckLicenseHelper, 1 and 2 go to the network-changed and service-added
      // invokers, and any other value goes to invokeServiceRemoved.
      switch (this.selector) {
          case 0:
              CheckLicenseHelper.invokeFunction1(obj, this.function);
              break;
          case 1:
              ServiceReachability.invokeNetworkChanged(obj, this.function);
              break;
          case 2:
              ServiceReachability.invokeServiceAdded(obj, this.function);
              break;
          default:
              ServiceReachability.invokeServiceRemoved(obj, this.function);
              break;
      }
  }
}

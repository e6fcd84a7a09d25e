/*
 * Forwards a network dialog button click, with the wrapper and checker captured at construction,
 * to one of two NetworkConnectionChecker handlers chosen by the selector.
 */
package com.evsanor.dravino.android.core;

import android.content.DialogInterface;

public final class NetworkDialogClickListener implements DialogInterface.OnClickListener {
  public final NetworkConnectionChecker checker;

  public final NDWrapper wrapper;

  public final int selector;

  public NetworkDialogClickListener(NDWrapper wrapper, NetworkConnectionChecker checker, int selector) {
    this.selector = selector;
    this.wrapper = wrapper;
    this.checker = checker;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
      // Selector 0 goes to the main handler; every other value, not just 1, goes to the
      // alternative handler.
      switch (this.selector) {
          case 0:
              NetworkConnectionChecker.onNetworkDialogClick(this.wrapper, this.checker, dialogInterface, which);
              break;
          default:
              NetworkConnectionChecker.onNetworkDialogAlternativeClick(this.wrapper, this.checker, dialogInterface, which);
              break;
      }
  }
}

/*
 * Routes a dialog cancel to one of three static handlers, picked by the selector fixed at
 * construction; the stored target is cast to the type that handler takes.
 */
package com.evsanor.dravino.android.core;

import android.content.DialogInterface;

public final class CancelDispatchListener implements DialogInterface.OnCancelListener {
  public final Object target;

  public final int selector;

  public CancelDispatchListener(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
      // Selectors 0 and 1 need an OrderHelper target; any other value falls to the default and
      // needs an ErrorEvent, else the cast throws ClassCastException.
      switch (this.selector) {
          case 0:
              OrderHelper.onSubscribeDialogCancelled((OrderHelper) this.target, dialogInterface);
              break;
          case 1:
              OrderHelper.onProcessOrderDismissed((OrderHelper) this.target, dialogInterface);
              break;
          default:
              ErrorEventKt.onErrorEventDialogCancel((ErrorEvent) this.target, dialogInterface);
              break;
      }
  }
}

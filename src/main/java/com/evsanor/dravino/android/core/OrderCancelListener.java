/*
 * Handles the cancel of a trial dialog by forwarding the captured helper and wrapper to one of two
 * OrderHelper handlers chosen by the selector.
 */
package com.evsanor.dravino.android.core;

import android.content.DialogInterface;

public final class OrderCancelListener implements DialogInterface.OnCancelListener {
  public final OrderHelper helper;

  public final NDWrapper wrapper;

  public final int selector;

  public OrderCancelListener(OrderHelper helper, NDWrapper wrapper, int selector) {
    this.selector = selector;
    this.helper = helper;
    this.wrapper = wrapper;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
      // Only selector 0 reaches cancelTrialDialog; all other values go through
      // dismissTrialDialogNotify.
      switch (this.selector) {
          case 0:
              OrderHelper.cancelTrialDialog(this.helper, this.wrapper, dialogInterface);
              break;
          default:
              OrderHelper.dismissTrialDialogNotify(this.helper, this.wrapper, dialogInterface);
              break;
      }
  }
}

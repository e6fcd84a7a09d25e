/*
 * Routes a subscribe dialog's button click to one of two OrderHelper handlers, handing over the
 * issues response captured at construction.
 */
package com.evsanor.dravino.android.core;

import android.content.DialogInterface;

public final class OrderDialogClickListener implements DialogInterface.OnClickListener {
  public final OrderHelper helper;

  public final GetIssuesResponse response;

  public final int selector;

  public OrderDialogClickListener(OrderHelper helper, GetIssuesResponse response, int selector) {
    this.selector = selector;
    this.helper = helper;
    this.response = response;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
      // Selector 0 reaches updateSubscriptionsFromDialog; every other value reaches
      // startPaymentFromSubscribeDialog.
      switch (this.selector) {
          case 0:
              OrderHelper.updateSubscriptionsFromDialog(this.helper, this.response, dialogInterface, which);
              break;
          default:
              OrderHelper.startPaymentFromSubscribeDialog(this.helper, this.response, dialogInterface, which);
              break;
      }
  }
}

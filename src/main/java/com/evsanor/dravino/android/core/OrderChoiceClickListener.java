/*
 * Dispatches dialog button clicks from the order flow to eleven OrderHelper handlers, each
 * receiving the captured helper and wrapper plus the dialog and clicked button index. One class
 * serves every dialog, and which handler runs depends only on the selector given when the listener
 * was built, not on which button was pressed.
 */
package com.evsanor.dravino.android.core;

import android.content.DialogInterface;

public final class OrderChoiceClickListener implements DialogInterface.OnClickListener {
  /**
   * Passed unchanged to every handler; nothing here checks it for null.
   */
  public final OrderHelper helper;

  public final NDWrapper wrapper;

  public final int selector;

  public OrderChoiceClickListener(OrderHelper helper, NDWrapper wrapper, int selector) {
    this.selector = selector;
    this.helper = helper;
    this.wrapper = wrapper;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
      // The selector must match the dialog the listener is attached to: cases 0 to 9 each name one
      // handler, and any value outside that range, such as 10 or -1, ends in
      // cancelPurchaseConfirmation.
      switch (this.selector) {
          case 0:
              OrderHelper.openHotspotMapFromDialog(this.helper, this.wrapper, dialogInterface, which);
              break;
          case 1:
              OrderHelper.dismissEndOfTrialDialog(this.helper, this.wrapper, dialogInterface, which);
              break;
          case 2:
              OrderHelper.dismissMarketDialog(this.helper, this.wrapper, dialogInterface, which);
              break;
          case 3:
              OrderHelper.dismissTrialDialogOnly(this.helper, this.wrapper, dialogInterface, which);
              break;
          case 4:
              OrderHelper.handleInactiveSubscriptionDismiss(this.helper, this.wrapper, dialogInterface, which);
              break;
          case 5:
              OrderHelper.confirmOrderAfterDialog(this.helper, this.wrapper, dialogInterface, which);
              break;
          case 6:
              OrderHelper.completeOrderOnDismiss(this.helper, this.wrapper, dialogInterface, which);
              break;
          case 7:
              OrderHelper.processOrderAfterDialog(this.helper, this.wrapper, dialogInterface, which);
              break;
          case 8:
              OrderHelper.onOrderCompleteCancelled(this.helper, this.wrapper, dialogInterface, which);
              break;
          case 9:
              OrderHelper.confirmAdditionalPurchase(this.helper, this.wrapper, dialogInterface, which);
              break;
          default:
              OrderHelper.cancelPurchaseConfirmation(this.helper, this.wrapper, dialogInterface, which);
              break;
      }
  }
}

/*
 * Sends a dialog button click to one of five OrderHelper static handlers, passing the captured
 * helper along with the dialog and the clicked button index.
 */
package com.evsanor.dravino.android.core;

import android.content.DialogInterface;

public final class OrderButtonClickListener implements DialogInterface.OnClickListener {
  public final OrderHelper helper;

  public final int selector;

  public OrderButtonClickListener(OrderHelper helper, int selector) {
    this.selector = selector;
    this.helper = helper;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
      // Which handler runs depends only on the selector, not on the button pressed; selectors 0 to
      // 3 each pick one handler, and any other value, including negatives or values above 4,
      // reaches dismissOrderErrorDialog.
      switch (this.selector) {
          case 0:
              OrderHelper.openMarketFromDialog(this.helper, dialogInterface, which);
              break;
          case 1:
              OrderHelper.dismissProcessErrorDialog(this.helper, dialogInterface, which);
              break;
          case 2:
              OrderHelper.openAuthorizationFromDialog(this.helper, dialogInterface, which);
              break;
          case 3:
              OrderHelper.onProcessOrderDialogConfirmed(this.helper, dialogInterface, which);
              break;
          default:
              OrderHelper.dismissOrderErrorDialog(this.helper, dialogInterface, which);
              break;
      }
  }
}

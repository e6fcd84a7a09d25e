/*
 * Forwards a trial dialog button click, with the captured helper, wrapper and issues response, to
 * either the authorize handler or the register handler in OrderHelper.
 */
package com.evsanor.dravino.android.core;

import android.content.DialogInterface;

public final class OrderRetryClickListener implements DialogInterface.OnClickListener {
  public final OrderHelper helper;

  public final NDWrapper wrapper;

  public final GetIssuesResponse response;

  public final int selector;

  public OrderRetryClickListener(OrderHelper helper, NDWrapper wrapper, GetIssuesResponse response, int selector) {
    this.selector = selector;
    this.helper = helper;
    this.wrapper = wrapper;
    this.response = response;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
      // Selector 0 picks authorizeFromTrialDialog; any other value picks registerFromTrialDialog.
      switch (this.selector) {
          case 0:
              OrderHelper.authorizeFromTrialDialog(this.helper, this.wrapper, this.response, dialogInterface, which);
              break;
          default:
              OrderHelper.registerFromTrialDialog(this.helper, this.wrapper, this.response, dialogInterface, which);
              break;
      }
  }
}

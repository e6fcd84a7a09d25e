/*
 * Single click listener that runs one of three static handlers, chosen by the kind fixed at
 * construction; 0 and 1 have their own handlers, and any other value runs the default.
 */
package com.evsanor.dravino.android.flow;

import android.view.View;

public final class BlockingViewClickListener implements View.OnClickListener {
  public final int kind;

  public BlockingViewClickListener(int kind) {
    this.kind = kind;
  }

  @Override public final void onClick(View v) {
    switch (kind) {
      case 0:
        TextViewFeedFragment$loadingBlockingView$2.consumeClick(v);
        break;
      case 1:
        IssueTextFragment.postTitleEvent(v);
        break;
      default:
        IssueTextFragment.postPageSliderEvents(v);
        break;
    }
  }
}

/*
 * Routes a click to one of three static handlers of HotspotWelcomeFragment, chosen by the index
 * given at construction.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import android.view.View;

// Dispatches the welcome fragment's click handlers by index
public final class HotspotWelcomeClickListener implements View.OnClickListener {
  /**
   * The values 0 and 1 pick specific handlers, and any other value calls dismissFromProcessClick.
   */
  public final int actionIndex;
  public final HotspotWelcomeFragment fragment;

  public HotspotWelcomeClickListener(HotspotWelcomeFragment fragment, int i) {
    actionIndex = i;
    this.fragment = fragment;
  }

  public final void onClick(View view) {
    switch (actionIndex) {
      case 0:
        HotspotWelcomeFragment.dismissOnCloseClick(fragment, view);
        break;
      case 1:
        HotspotWelcomeFragment.dismissOnClick(fragment, view);
        break;
      default:
        HotspotWelcomeFragment.dismissFromProcessClick(fragment, view);
        break;
    }
  }
}

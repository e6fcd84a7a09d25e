/*
 * Turns a view click into a call on a FlowFragment, choosing the handler from an integer type
 * fixed at construction, so one listener class can serve several different buttons. Types 0 to 5
 * each map to one static FlowFragment method, and any other value, including negatives, falls
 * through to goBack.
 */
package com.evsanor.dravino.android.flow.base;

import android.view.View;

public final class FlowButtonClickListener implements View.OnClickListener {
  public final int type;
  public final FlowFragment fragment;

  public FlowButtonClickListener(FlowFragment flowFragment, int i) {
    this.type = i;
    this.fragment = flowFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        FlowFragment.onNavMenuClick(this.fragment, view);
        return;
      case 1:
        FlowFragment.onFontMenuClick(this.fragment, view);
        return;
      case 2:
        FlowFragment.sendRadioEvent(this.fragment, view);
        return;
      case 3:
        FlowFragment.sendPageSliderEvent(this.fragment, view);
        return;
      case 4:
        FlowFragment.onSearchClick(this.fragment, view);
        return;
      case 5:
        FlowFragment.showOriginalText(this.fragment, view);
        return;
      default:
        FlowFragment.goBack(this.fragment, view);
        return;
    }
  }
}

/*
 * Adapts the CommonListItem item-click callback to FlowFragment, passing the view, the item and
 * the int argument through unchanged. A type of 0 routes to showFontSettings, and every other type
 * value routes to onListenMenuItemClick.
 */
package com.evsanor.dravino.android.flow.base;

import android.view.View;

import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class FlowItemClickListener implements CommonListItem.ItemOnClickListener {
  public final int type;
  public final FlowFragment fragment;

  public FlowItemClickListener(FlowFragment flowFragment, int i) {
    this.type = i;
    this.fragment = flowFragment;
  }

  @Override
  public final void onClick(View view, CommonListItem commonListItem, int i) {
    switch (this.type) {
      case 0:
        FlowFragment.showFontSettings(this.fragment, view, commonListItem, i);
        return;
      default:
        FlowFragment.onListenMenuItemClick(this.fragment, view, commonListItem, i);
        return;
    }
  }
}

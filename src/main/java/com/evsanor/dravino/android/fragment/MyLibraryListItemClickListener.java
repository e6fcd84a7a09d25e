/*
 * Item-click listener for a popup list that switches the library between list and grid layout. It
 * carries the anchor view and popup window and passes them, with the clicked view, item and
 * position, to the chosen static handler.
 */
package com.evsanor.dravino.android.fragment;

import android.view.View;

import com.evsanor.dravino.android.view.ListPopupWindowEx;
import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class MyLibraryListItemClickListener implements CommonListItem.ItemOnClickListener {
    public final int id;

    public final View anchorView;

    public final ListPopupWindowEx popupWindow;

    public MyLibraryListItemClickListener(View view, ListPopupWindowEx listPopupWindowEx, int i) {
        this.id = i;
        this.anchorView = view;
        this.popupWindow = listPopupWindowEx;
    }

    @Override
    public final void onClick(View view, CommonListItem commonListItem, int i) {
        int id = this.id;
        // Id 0 selects list mode; any other id selects grid mode.
        if (id == 0) {
            MyLibraryFragment.selectListMode(this.anchorView, this.popupWindow, view, commonListItem, i);
        } else {
            MyLibraryFragment.selectGridMode(this.anchorView, this.popupWindow, view, commonListItem, i);
        }
    }
}

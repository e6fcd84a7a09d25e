/*
 * Popup item-click listener that forwards the popup window, the MyLibraryFragment and the click
 * details (view, item, position) to a static handler chosen by id: entering edit mode or opening
 * the clean-up dialog.
 */
package com.evsanor.dravino.android.fragment;

import android.view.View;

import com.evsanor.dravino.android.view.ListPopupWindowEx;
import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class MyLibraryPopupItemClickListener implements CommonListItem.ItemOnClickListener {
    public final int id;

    public final ListPopupWindowEx popupWindow;

    public final MyLibraryFragment fragment;

    public MyLibraryPopupItemClickListener(ListPopupWindowEx listPopupWindowEx, MyLibraryFragment myLibraryFragment, int i) {
        this.id = i;
        this.popupWindow = listPopupWindowEx;
        this.fragment = myLibraryFragment;
    }

    @Override
    public final void onClick(View view, CommonListItem commonListItem, int i) {
        int id = this.id;
        // Only 0 maps to edit mode; every other id opens the clean-up dialog, so an unexpected id
        // triggers that dialog.
        if (id == 0) {
            MyLibraryFragment.enterEditMode(this.popupWindow, this.fragment, view, commonListItem, i);
        } else {
            MyLibraryFragment.openCleanupDialog(this.popupWindow, this.fragment, view, commonListItem, i);
        }
    }
}

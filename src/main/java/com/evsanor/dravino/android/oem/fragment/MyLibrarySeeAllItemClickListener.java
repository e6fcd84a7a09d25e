/*
 * Forwards a list item click to one of two static handlers on OemMyLibrarySeeAllFragment. It
 * passes on the popup window and fragment captured at construction, together with the clicked
 * view, item and index. Kind 0 selects onEditMenuItemClicked, and any other value selects
 * onCleanupMenuItemClicked.
 */
package com.evsanor.dravino.android.oem.fragment;

import android.view.View;

import com.evsanor.dravino.android.view.ListPopupWindowEx;
import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class MyLibrarySeeAllItemClickListener implements CommonListItem.ItemOnClickListener {
    public final int kind;
    public final ListPopupWindowEx popupWindow;
    public final OemMyLibrarySeeAllFragment fragment;

    public MyLibrarySeeAllItemClickListener(ListPopupWindowEx listPopupWindowEx, OemMyLibrarySeeAllFragment oemMyLibrarySeeAllFragment, int i) {
        this.kind = i;
        this.popupWindow = listPopupWindowEx;
        this.fragment = oemMyLibrarySeeAllFragment;
    }

    @Override
    public final void onClick(View view, CommonListItem commonListItem, int i) {
        switch (this.kind) {
            case 0:
                OemMyLibrarySeeAllFragment.onEditMenuItemClicked(this.popupWindow, this.fragment, view, commonListItem, i);
                break;
            default:
                OemMyLibrarySeeAllFragment.onCleanupMenuItemClicked(this.popupWindow, this.fragment, view, commonListItem, i);
                break;
        }
    }
}

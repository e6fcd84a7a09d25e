/*
 * Forwards a click on a popup list item to one of four NewspaperView toggles picked by kind,
 * together with the held popup and the click details. The toggles are article view for 0, smart
 * zoom for 1, single-tap zoom for 2, and highlight full screen for anything else.
 */
package com.evsanor.dravino.android;

import android.view.View;

import com.evsanor.dravino.android.view.ListPopupWindowEx;
import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class NewspaperViewItemClickListener implements CommonListItem.ItemOnClickListener {
    
    public final int kind;
    public final NewspaperView view;
    public final ListPopupWindowEx popup;

    public NewspaperViewItemClickListener(NewspaperView view, ListPopupWindowEx popup, int kind) {
        this.kind = kind;
        this.view = view;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view, CommonListItem item, int position) {
        // kind is fixed when the listener is built. A value such as 3, 7 or -1 takes the
        // full-screen highlight branch rather than failing.
        switch (kind) {
            case 0:
                // this.view is the NewspaperView; the parameter view is the clicked item's View.
                NewspaperView.runToggleArticleView(this.view, popup, view, item, position);
                break;
            case 1:
                NewspaperView.runSmartZoomToggle(this.view, popup, view, item, position);
                break;
            case 2:
                NewspaperView.runToggleSingleTapZoom(this.view, popup, view, item, position);
                break;
            default:
                NewspaperView.runToggleHighlightFullScreen(this.view, popup, view, item, position);
                break;
        }
    }
}

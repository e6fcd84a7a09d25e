/*
 * Combines pairs of JSON results for the smart popup and handles settings popup clicks. One kind
 * field steers both roles against the window held at construction.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.view.listview.CommonListItem;

import io.reactivex.functions.BiFunction;

public final class SmartPopupListener2 implements BiFunction, CommonListItem.ItemOnClickListener {
    public final int kind;

    public final SmartPopupWindow window;

    public SmartPopupListener2(SmartPopupWindow smartPopupWindow, int kind) {
        this.kind = kind;
        this.window = smartPopupWindow;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // As a BiFunction, kind 0 combines fetched data and any other kind, including 1, combines
        // save-to-collection data.
        switch (this.kind) {
            case 0:
                return SmartPopupWindow.combineFetchedData(this.window, (JsonElement) obj, (JsonElement) obj2);
            default:
                return SmartPopupWindow.combineSaveToCollectionData(this.window, (JsonElement) obj, (JsonElement) obj2);
        }
    }

    @Override
    public void onClick(View view, CommonListItem item, int position) {
        // The click mapping differs: kind 1 is the popup click and every other kind, 0 included,
        // is the item click. A kind-0 instance used for combining fetched data would therefore
        // route clicks to the item handler.
        switch (this.kind) {
            case 1:
                SmartPopupWindow.onSettingsPopupClick(this.window, view, item, position);
                return;
            default:
                SmartPopupWindow.onSettingsPopupItemClick(this.window, view, item, position);
                return;
        }
    }
}

/*
 * Adapts one NewspaperView to four callback interfaces: list item clicks, reading-map scrolls,
 * table-of-contents page picks and an RxJava Function. Each call is forwarded to a static
 * NewspaperView method, with the held view as the first argument.
 */
package com.evsanor.dravino.android;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopup;
import com.evsanor.dravino.android.view.listview.CommonListItem;

import io.reactivex.functions.Function;

public final class NewspaperViewCallbacks implements
        CommonListItem.ItemOnClickListener,
        BaseRenderView.ReadingMapListener,
        TocPopup.Listener,
        Function {

    public final NewspaperView view;

    public NewspaperViewCallbacks(NewspaperView view) {
        this.view = view;
    }

    @Override
    public Object apply(Object it) {
        // The RxJava input is cast to Boolean, so any other element type throws
        // ClassCastException. The static method's return value becomes the mapped result.
        return NewspaperView.runSetFavorite(view, (Boolean) it);
    }

    @Override
    public void onClick(View view, CommonListItem item, int position) {
        // this.view is the held NewspaperView, while the parameter named view is the clicked View
        // that shadows it.
        NewspaperView.onFontSettingsClicked(this.view, view, item, position);
    }

    @Override
    public void onScroll() {
        NewspaperView.runInitNewFrame(view);
    }

    @Override
    public void onPageSelected(Page page) {
        NewspaperView.runShowTocPage(view, page);
    }
}

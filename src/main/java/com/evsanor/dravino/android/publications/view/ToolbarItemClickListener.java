/*
 * Handles item clicks in the publications toolbar list by calling one static
 * PublicationsListToolbar method chosen by selector. The method gets the stored toolbar and filter
 * plus the clicked view, item and index. Selectors 0 and 1 pick list or grid display, and 2, 3 and
 * 4 pick sorting by title, rate or date.
 */
package com.evsanor.dravino.android.publications.view;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class ToolbarItemClickListener implements CommonListItem.ItemOnClickListener {
    // Selects which toolbar handler this instance forwards to.
    public final int selector;
    public final PublicationsListToolbar toolbar;
    public final NewspaperFilter filter;

    public ToolbarItemClickListener(PublicationsListToolbar publicationsListToolbar, NewspaperFilter newspaperFilter, int i) {
        this.selector = i;
        this.toolbar = publicationsListToolbar;
        this.filter = newspaperFilter;
    }

    @Override // com.evsanor.dravino.android.view.listview.CommonListItem.ItemOnClickListener
    public final void onClick(View view, CommonListItem commonListItem, int i) {
        switch (this.selector) {
            case 0:
                PublicationsListToolbar.selectListMode(this.toolbar, this.filter, view, commonListItem, i);
                return;
            case 1:
                PublicationsListToolbar.selectGridMode(this.toolbar, this.filter, view, commonListItem, i);
                return;
            case 2:
                PublicationsListToolbar.selectTitleSort(this.toolbar, this.filter, view, commonListItem, i);
                return;
            case 3:
                PublicationsListToolbar.selectRateSort(this.toolbar, this.filter, view, commonListItem, i);
                return;
            // Selector 4 and any unlisted value end here, so an unknown selector sorts by date.
            default:
                PublicationsListToolbar.selectDateSort(this.toolbar, this.filter, view, commonListItem, i);
                return;
        }
    }
}

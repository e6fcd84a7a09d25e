/*
 * Forwards two unrelated callbacks to static handlers, casting the single stored target to the
 * type each handler needs.
 */
package com.evsanor.dravino.android.mylibrary;

import com.evsanor.dravino.android.core.OrderHelper;

public final class DelegatingListener implements MyLibraryFilterAdapter.Listener, OrderHelper.OnOrderCompleteListener {
    /**
     * Must be an OrderHelperBuilder when used as an order listener and a DownloadedFilterPanelView
     * when used for item clicks; otherwise the other cast fails at call time.
     */
    public final Object target;

    public DelegatingListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onOrderComplete(boolean completed) {
        OrderHelperBuilder.dispatchOrderComplete((OrderHelperBuilder) this.target, completed);
    }

    @Override
    public void onItemClick(Item item) {
        DownloadedFilterPanelView.onFilterItemClick((DownloadedFilterPanelView) this.target, item);
    }
}

/*
 * Runnable that performs one of two FlowAdapter actions when run: kind 0 announces an inserted
 * loading cell, and any other kind asks the adapter to load more.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

public final class FlowAdapterTask implements Runnable {
    public final int kind;
    public final FlowAdapter mAdapter;

    public FlowAdapterTask(FlowAdapter flowAdapter, int kind) {
        this.kind = kind;
        this.mAdapter = flowAdapter;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                FlowAdapter.notifyLoadingCellInserted(this.mAdapter);
                return;
            default:
                this.mAdapter.loadMore();
                return;
        }
    }
}

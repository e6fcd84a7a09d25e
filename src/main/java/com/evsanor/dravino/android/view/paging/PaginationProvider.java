/*
 * Keeps the items loaded so far and the total available count for PaginationAdapter, which reads
 * both and calls the subclass's loadMore for the next page.
 */
package com.evsanor.dravino.android.view.paging;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

public abstract class PaginationProvider<T> {
    protected static int PAGE_SIZE = 50;
    protected int totalItemCount;
    protected List<T> mItems;

    /**
     * A null list becomes an empty one, so counts start at zero; a given list is kept as the same
     * instance, not copied.
     */
    public PaginationProvider(int totalItemCount, List<T> items) {
        this.totalItemCount = totalItemCount;
        if (items != null) {
            mItems = items;
        } else {
            mItems = new ArrayList<>();
        }
    }

    public T get(int index) {
        return mItems.get(index);
    }

    public abstract Completable loadMore();

    public int getLoadedItemCount() {
        return mItems.size();
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }
}

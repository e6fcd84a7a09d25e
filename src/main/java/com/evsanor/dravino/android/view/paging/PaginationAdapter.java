/*
 * Drives a RecyclerView list of the items a PaginationProvider has loaded, plus one loading row at
 * the end while more exist. Binding that row while idle starts loadMore, which subscribes to the
 * provider's Completable. On completion the loading flag clears, the whole list refreshes and an
 * optional listener is told; an error only clears the flag. Subclasses supply the item view
 * holders and their binding. The single load subscription is kept so that a new load, clean or
 * detachment can dispose it.
 */
package com.evsanor.dravino.android.view.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.accounts.registration.fragment.ActionDispatcher;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;

public abstract class PaginationAdapter<T, VH extends RecyclerView.ViewHolder> extends PaginationLoadingAdapter {

    /**
     * Source of both counts and of the items; the adapter keeps no list of its own.
     */
    protected final PaginationProvider<T> mDataProvider;
    private Disposable mLoadMoreSubscription;
    private OnDataLoadedListener mOnDataLoadedListener;

    public PaginationAdapter(PaginationProvider<T> provider) {
        mDataProvider = provider;
        // Ids come from getItemId: item hash codes, and -1 for the loading row.
        setHasStableIds(true);
    }

    // Entry point for the load-more completion callback.
    public static void onLoadMoreCompleted(PaginationAdapter adapter) {
        // finishLoadMore declares Exception, so sneakyThrow rethrows whatever it throws,
        // unwrapped.
        try {
            adapter.finishLoadMore();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Clears the flag before refreshing, so a later bind of the loading row can start the next
     * page; the listener is told last.
     */
    private void finishLoadMore() throws Exception {
        setLoading(false);
        notifyDataSetChanged();
        if (mOnDataLoadedListener != null) {
            mOnDataLoadedListener.onDataLoaded();
        }
    }

    /**
     * Disposes any running load and clears the flag without refreshing the list.
     */
    public void clean() {
        if (mLoadMoreSubscription != null && !mLoadMoreSubscription.isDisposed()) {
            mLoadMoreSubscription.dispose();
        }
        mLoadMoreSubscription = null;
        setLoading(false);
    }

    public abstract void bindViewHolderInstance(T item, VH holder);

    public abstract VH createViewHolderInstance(ViewGroup parent);

    /**
     * Adds one row for the loading indicator while fewer items are loaded than exist. For example,
     * 50 loaded of 120 gives 51 rows, and 120 of 120 gives 120.
     */
    @Override
    public int getItemCount() {
        if (getLoadedItemCount() < getTotalItemCount()) {
            return getLoadedItemCount() + 1;
        }
        return getLoadedItemCount();
    }

    @Override
    public long getItemId(int position) {
        // The loading row gets the fixed id -1; with 50 of 120 loaded, position 50 maps to -1.
        if (getLoadedItemCount() < getTotalItemCount() && position == getLoadedItemCount()) {
            return -1;
        }

        return mDataProvider.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // -2 when nothing is loaded but the total is above zero, -1 for the trailing loading row,
        // 0 for an item. With 0 of 120 loaded, the single row is type -2.
        if (getLoadedItemCount() == 0 && getTotalItemCount() > 0) {
            return -2;
        }
        if (getLoadedItemCount() < getTotalItemCount() && position == getLoadedItemCount()) {
            return -1;
        }

        return 0;
    }

    @Override
    public int getLoadedItemCount() {
        return mDataProvider.getLoadedItemCount();
    }

    @Override
    public int getTotalItemCount() {
        return mDataProvider.getTotalItemCount();
    }

    public Completable loadData() {
        return mDataProvider.loadMore();
    }

    @Override
    public void loadMore() {
        // Sets the flag first so that binds during the load do not start a second one. Disposing
        // the previous load means only one completion reaches the adapter.
        setLoading(true);
        if (mLoadMoreSubscription != null && !mLoadMoreSubscription.isDisposed()) {
            mLoadMoreSubscription.dispose();
        }

        // Completion is delivered on the main thread and ends in finishLoadMore
        Completable observed = loadData().observeOn(AndroidSchedulers.mainThread());
        // Drops references between the upstream and the observer once the load ends.
        Completable completable = observed.onTerminateDetach();
        ActionDispatcher onComplete = new ActionDispatcher(this, 7);
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Only clears the flag: the list is not refreshed and the listener is not called,
                // so the loading row stays and a later bind of it can retry.
                setLoading(false);
            }
        };
        CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
        completable.subscribe(observer);
        // The observer itself is the Disposable that clean and the next loadMore dispose.
        mLoadMoreSubscription = observer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below the loaded count bind items; binding the extra row while idle starts the
        // next page.
        if (position < getLoadedItemCount()) {
            T t = mDataProvider.get(position);
            bindViewHolderInstance(t, (VH) holder);
        } else if (getItemViewType(position) < 0 && !isLoading()) {
            loadMore();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both loading types use PageLoadingHolder, which is told whether the provider has no
        // items yet.
        if (viewType == -2 || viewType == -1) {
            boolean isSpinner = mDataProvider.mItems.isEmpty();
            return new PageLoadingHolder(parent, isSpinner);
        }

        return createViewHolderInstance(parent);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stops any running load before detaching, so its completion cannot refresh a detached
        // adapter.
        clean();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setDadaLoadingListener(OnDataLoadedListener onDataLoadedListener) {
        // Replaces any earlier listener; null turns the notification off.
        mOnDataLoadedListener = onDataLoadedListener;
    }

    // Rethrows any throwable without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at runtime, so the throwable is thrown as is while the compiler
        // treats E as unchecked.
        throw (E) thrown;
    }

    public interface OnDataLoadedListener {
        void onDataLoaded();
    }

}

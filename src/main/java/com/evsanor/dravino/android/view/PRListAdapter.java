/*
 * ListAdapter base that treats an empty list like null when a list is submitted, and can return
 * the last displayed item.
 */
package com.evsanor.dravino.android.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * A ListAdapter of T items that also reads back the last item.
 */
public abstract class PRListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    public PRListAdapter(@NonNull DiffUtil.ItemCallback<T> diffConfig) {
        super(diffConfig);
    }

    public PRListAdapter(@NonNull AsyncDifferConfig<T> config) {
        super(config);
    }

    public T getLastItem() {
        int count = getItemCount();
        // Example: with 5 items this returns getItem(4); with none it returns null.
        return 0 < count ? getItem(count - 1) : null;
    }

    @Override
    public void submitList(List<T> list) {
        // A null or empty list is passed on as null, which clears the displayed items.
        if (null == list || 0 == list.size())
            super.submitList(null);
        else
            super.submitList(list);
    }
}

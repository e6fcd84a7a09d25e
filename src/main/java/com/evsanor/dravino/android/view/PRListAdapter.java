package com.evsanor.dravino.android.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e_2;
import androidx.recyclerview.widget.x_2;

import java.util.List;

/**
 * Extends the raw ListAdapter, so items are cast to T unchecked.
 */
public abstract class PRListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter {

    public PRListAdapter(@NonNull x_2 diffConfig) {
        super(diffConfig);
    }

    public PRListAdapter(@NonNull e_2 config) {
        super(config);
    }

    public T getLastItem() {
        int count = getItemCount();
        // Returns null when the list is empty.
        return 0 < count ? (T) getItem(count - 1) : null;
    }

    @Override
    public void submitList(List<T> list) {
        // Null and empty lists are both submitted as null, which clears the adapter.
        if (null == list || 0 == list.size())
            super.submitList(null);
        else
            super.submitList(list);
    }
}

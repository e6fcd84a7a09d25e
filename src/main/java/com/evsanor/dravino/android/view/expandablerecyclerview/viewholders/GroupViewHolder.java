package com.evsanor.dravino.android.view.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.view.expandablerecyclerview.listeners.OnGroupClickListener;

/**
 * Base ViewHolder for a group item of an expandable list; reports clicks on the item view
 * to the {@link OnGroupClickListener}.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        // The whole item view is the click target, registered once at construction.
        itemView.setOnClickListener(this);
    }

    /**
     * Triggered when this group is expanded. Does nothing by default.
     */

    public void expand() {

    }

    /**
     * Triggered when this group is collapsed. Does nothing by default.
     */

    public void collapse() {

    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before a listener is set are dropped.
        if (listener != null) {
            // This may report RecyclerView.NO_POSITION while the holder is being removed.
            listener.onGroupClick(getBindingAdapterPosition());
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }
}

package com.evsanor.dravino.android.view.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base ViewHolder for a child item of an expandable list.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adds nothing to RecyclerView.ViewHolder; subclasses bind child rows.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}

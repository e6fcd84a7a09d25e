package com.evsanor.dravino.android.view.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

/**
 * One group of an expandable list: its title row and the child rows shown when it is expanded.
 */
public class ExpandableGroup<T extends Parcelable> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

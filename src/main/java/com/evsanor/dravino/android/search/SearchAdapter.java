package com.evsanor.dravino.android.search;

import android.widget.BaseAdapter;
import android.widget.Filterable;

/**
 * The suggestion list of a SearchView. The view calls onDestroy when it replaces or drops the adapter, so the
 * adapter can release what it still runs.
 */
public abstract class SearchAdapter extends BaseAdapter implements Filterable {

    public abstract void onDestroy();
}

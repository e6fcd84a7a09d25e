/*
 * Forwards a click to a static dispatch method on the held adapter. Kind 0 casts the adapter to
 * PageSliderPageAdapter and any other kind casts it to PageSliderSectionAdapter, so the adapter
 * must match the kind or the cast throws.
 */
package com.evsanor.dravino.android.pageslider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Routes item clicks to the page or section adapter chosen by kind.
public final class PageSliderClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;

    public PageSliderClickListener(RecyclerView.Adapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PageSliderPageAdapter.dispatchItemClick((PageSliderPageAdapter) adapter, view);
                return;
            default:
                PageSliderSectionAdapter.dispatchItemClick((PageSliderSectionAdapter) adapter, view);
                return;
        }
    }
}

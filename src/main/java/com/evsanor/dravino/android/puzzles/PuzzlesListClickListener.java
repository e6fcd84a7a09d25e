/*
 * Forwards a view click to one of two PuzzlesListFragment methods chosen by a code fixed at
 * construction, so one class serves two clickable views.
 */
package com.evsanor.dravino.android.puzzles;

import android.view.View;

public final class PuzzlesListClickListener implements View.OnClickListener {
    public final int type;
    public final PuzzlesListFragment fragment;

    public PuzzlesListClickListener(PuzzlesListFragment puzzlesListFragment, int type) {
        this.type = type;
        this.fragment = puzzlesListFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        PuzzlesListFragment puzzlesListFragment = this.fragment;
        // Code 0 navigates up; any other value opens search.
        switch (type) {
            case 0:
                puzzlesListFragment.onNavigateUpClick(view);
                return;
            default:
                puzzlesListFragment.onSearchIconClick(view);
                return;
        }
    }
}

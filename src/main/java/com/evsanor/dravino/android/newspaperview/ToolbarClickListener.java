/*
 * Dispatches toolbar clicks to PageViewToolbar's static handlers through a single listener class
 * whose opcode picks the handler for one button. The toolbar and the clicked view are passed to
 * each handler.
 */
package com.evsanor.dravino.android.newspaperview;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
    public final PageViewToolbar toolbar;
    /**
     * Codes 0 to 10 have their own handlers; every other value, negatives included, reaches the
     * share handler, so an out-of-range code acts as a share click instead of failing.
     */
    public final int opcode;

    public ToolbarClickListener(PageViewToolbar toolbar, int opcode) {
        this.opcode = opcode;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        switch (opcode) {
            case 0:
                PageViewToolbar.handleChangeHomeToBackClick(toolbar, view);
                break;
            case 1:
                PageViewToolbar.handleBookmarksClick(toolbar, view);
                break;
            case 2:
                PageViewToolbar.handleBackClick(toolbar, view);
                break;
            case 3:
                PageViewToolbar.handleMoreMenuClick(toolbar, view);
                break;
            case 4:
                PageViewToolbar.handleHomeTitleClick(toolbar, view);
                break;
            case 5:
                PageViewToolbar.handlePageModeClick(toolbar, view);
                break;
            case 6:
                PageViewToolbar.handlePageSliderClick(toolbar, view);
                break;
            case 7:
                PageViewToolbar.handlePageSliderCompactClick(toolbar, view);
                break;
            case 8:
                PageViewToolbar.handleRadioClick(toolbar, view);
                break;
            case 9:
                PageViewToolbar.handleTextViewClick(toolbar, view);
                break;
            case 10:
                PageViewToolbar.handleToolsMoreClick(toolbar, view);
                break;
            default:
                PageViewToolbar.handleShareClick(toolbar, view);
        }
    }
}

/*
 * Routes view clicks to one of four static PageSliderView handlers. It passes along the owning
 * slider and the clicked view, so one listener class can serve the back, hide and
 * section-navigation controls.
 */
package com.evsanor.dravino.android.pageslider;

import android.view.View;

// kind selects which PageSliderView click handler this listener forwards to.
public final class PageSliderActionClickListener implements View.OnClickListener {
    public final PageSliderView view;
    public final int kind;

    public PageSliderActionClickListener(PageSliderView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Any kind other than 0, 1 or 2 falls into the default branch, so an unexpected value acts
        // as section-next.
        switch (this.kind) {
            case 0:
                PageSliderView.onBackClick(this.view, v);
                return;
            case 1:
                PageSliderView.onHideClick(this.view, v);
                return;
            case 2:
                PageSliderView.onSectionPrevClick(this.view, v);
                return;
            default:
                PageSliderView.onSectionNextClick(this.view, v);
                return;
        }
    }
}

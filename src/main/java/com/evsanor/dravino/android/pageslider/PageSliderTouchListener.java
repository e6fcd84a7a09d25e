/*
 * Forwards a touch to PageSliderView's static handlers: kind 0 goes to onPagesTouch and any other
 * kind to onSectionsTouch. The handler's result is returned, which tells Android whether the event
 * was consumed.
 */
package com.evsanor.dravino.android.pageslider;

import android.view.MotionEvent;
import android.view.View;

// Routes touch events to the slider handler chosen by kind.
public final class PageSliderTouchListener implements View.OnTouchListener {
    public final int kind;
    public final PageSliderView pageSliderView;

    public PageSliderTouchListener(PageSliderView pageSliderView, int kind) {
        this.kind = kind;
        this.pageSliderView = pageSliderView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return PageSliderView.onPagesTouch(pageSliderView, view, motionEvent);
            default:
                return PageSliderView.onSectionsTouch(pageSliderView, view, motionEvent);
        }
    }
}

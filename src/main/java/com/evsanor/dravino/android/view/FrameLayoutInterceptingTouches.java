/*
 * Gives one listener the first say over whether a gesture is taken from the children of this frame
 * layout. The interception check asks the listener first and falls back to FrameLayout's own
 * decision.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shows every touch to its listener before the children get it.
 */
public class FrameLayoutInterceptingTouches extends FrameLayout {

    private InterceptTouchListener interceptTouchListener;

    public FrameLayoutInterceptingTouches(Context context) {
        super(context);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchListener(InterceptTouchListener listener) {
        this.interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True makes the framework cancel the gesture in the children and send the rest of it to
        // this layout's onTouchEvent. With no listener set, the check goes straight to
        // FrameLayout's own decision.
        if (interceptTouchListener != null && interceptTouchListener.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

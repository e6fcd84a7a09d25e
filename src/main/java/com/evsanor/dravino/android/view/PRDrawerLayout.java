package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The reader's drawer layout. A locked drawer must not take the touches of the page underneath,
 * so interception is skipped while both drawers are locked closed.
 */
public class PRDrawerLayout extends DrawerLayout {

    public PRDrawerLayout(Context context) {
        super(context);
    }

    public PRDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PRDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getDrawerLockMode(android.view.Gravity.START) == LOCK_MODE_LOCKED_CLOSED
                && getDrawerLockMode(android.view.Gravity.END) == LOCK_MODE_LOCKED_CLOSED) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

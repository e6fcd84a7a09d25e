/*
 * Wraps a NestedScrollView in an over-scroll decorator and passes its scroll and over-scroll
 * events to one ParallaxListener. Normal scrolls report the delta and the new offset. Over-scroll
 * updates report the drag offset, and decorator states 4 and 5 map to overScrollUp and
 * overScrollDown. A Handler keeps message 1 rescheduled 300 ms ahead while over-scrolling, and it
 * is dropped on detach.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import overscroll.OverScrollDecorator;
import overscroll.OverScrollUpdateListener;
import overscrolladapter.NestedScrollViewOverScrollAdapter;

public class ParallaxOverScrollView extends NestedScrollView {

    private ParallaxListener mListener;
    /**
     * Messages sent here are only queued and removed; handleMessage does nothing with them.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public ParallaxOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverscrollListView();
    }

    public ParallaxOverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOverscrollListView();
    }

    public ParallaxOverScrollView(Context context) {
        super(context);
        initOverscrollListView();
    }

    private void initOverscrollListView() {
        OverScrollDecorator decorator = new OverScrollDecorator(new NestedScrollViewOverScrollAdapter(this));
        decorator.updateListener = new OverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(int state, float offset) {
                // Reschedules message 1 only when one is already pending, pushing its 300 ms delay
                // forward on each update.
                if (mHandler != null && mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 300);
                }
                if (mListener != null) {
                    mListener.onOverScrollUpdate(offset);
                }
            }

            @Override
            public void onUpOrCancelTouchEvent() {
                // On touch up or cancel, message 1 is always (re)scheduled, so a pending one is
                // replaced rather than duplicated.
                if (mHandler != null) {
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 300);
                }
            }
        };
        decorator.stateListener = state -> handleOverScrollState(state);
    }

    @Override
    public void onDetachedFromWindow() {
        if (mHandler != null) {
            mHandler.removeMessages(1);
            // Set to null so callbacks arriving after detach skip the handler work through their
            // null checks.
            mHandler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mListener != null) {
            // Reports the vertical delta and the new offset, so a move from 100 to 130 gives dy 30
            // and y 130.
            mListener.onScrollChanged(t - oldt, t);
        }
    }

    public void setListener(ParallaxListener listener) {
        mListener = listener;
    }

    /**
     * Decorator states other than 4 and 5 are ignored.
     */
    private void handleOverScrollState(int state) {

        if (state == 4) {
            if (mListener != null) {
                mListener.overScrollUp();
            }
        } else if (state == 5) {
            if (mListener != null) {
                mListener.overScrollDown();
            }
        }
    }

    public interface ParallaxListener {
        void onOverScrollUpdate(float offset);
        void onScrollChanged(int dy, int y);
        void overScrollUp();
        void overScrollDown();
        }
}

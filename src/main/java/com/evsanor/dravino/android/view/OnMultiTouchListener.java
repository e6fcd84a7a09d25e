/*
 * Touch listener that turns raw events into double-tap, single-tap, horizontal swipe and pinch
 * callbacks; the hook methods are empty, so subclasses override the ones they need. Each event
 * goes first to the pinch tracker. Only when that reports no scale is it passed to the
 * GestureDetector, whose listener forwards to the same hooks. The listener never consumes events.
 */
package com.evsanor.dravino.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import timber.log.Timber;


public class OnMultiTouchListener implements View.OnTouchListener {

    private final GestureDetector mGestureDetector;
    private final GestureScaleListener mGestureScaleDetector;

    public OnMultiTouchListener() {
        mGestureDetector = new GestureDetector(new GestureFlingListener());
        mGestureScaleDetector = new GestureScaleListener();
    }

    public void onDoubleTap() {
    }

    public void onScale() {

    }

    public void onSingleTap(MotionEvent event) {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        // When a pinch fires on this event, the GestureDetector does not see it.
        if (!mGestureScaleDetector.onTouch(event)) {
            mGestureDetector.onTouchEvent(event);
        }

        // Returning false lets the view's own onTouchEvent run as well.
        return false;
    }

    public final class GestureScaleListener {

        /**
         * Minimum change, in pixels, in the distance between the first two pointers for a pinch to
         * count.
         */
        private static final int SCALE_THRESHOLD = 100;

        private int mTouchPointerCount;
        private boolean mIsFlingInProgress;
        private int mInitialDistance;

        private GestureScaleListener() {
        }

        private int getDistance(MotionEvent e) {
            float x = e.getX(0) - e.getX(1);
            float y = e.getY(0) - e.getY(1);
            // Used only while at least two pointers are down; the result is truncated to whole
            // pixels.
            return (int) Math.sqrt(x * x + y * y);
        }

        private void resetScale() {
            mIsFlingInProgress = false;
            mInitialDistance = -1;
        }

        public boolean onTouch(MotionEvent event) {
            mTouchPointerCount = event.getPointerCount();

            // A second finger landing starts tracking and records the starting distance.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                if (mTouchPointerCount > 1) {
                    mIsFlingInProgress = true;
                    mInitialDistance = getDistance(event);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                resetScale();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: a start distance of 300 and a current one of 190 differ by 110, which
                // is above 100, so onScale fires; resetScale then stops further calls until
                // another pointer goes down.
                if (mIsFlingInProgress && mTouchPointerCount > 1 && mInitialDistance != -1 && Math.abs(mInitialDistance - getDistance(event)) > SCALE_THRESHOLD) {
                    resetScale();
                    onScale();
                    return true;
                }
            }

            return false;
        }
    }

    public final class GestureFlingListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        private GestureFlingListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            OnMultiTouchListener.this.onDoubleTap();
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Only mostly horizontal flings count, and both the travel and the horizontal
                // velocity must exceed 100. A positive diffX, with the finger moving right, calls
                // onSwipeLeft; a negative one calls onSwipeRight.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            OnMultiTouchListener.this.onSwipeLeft();
                        } else {
                            OnMultiTouchListener.this.onSwipeRight();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the events is logged and the fling is ignored.
                Timber.e(e);
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            OnMultiTouchListener.this.onSingleTap(e);
            // The tap is forwarded first, then the default result is returned, so the detector
            // behaves as it would without the hook.
            return super.onSingleTapUp(e);
        }
    }
}

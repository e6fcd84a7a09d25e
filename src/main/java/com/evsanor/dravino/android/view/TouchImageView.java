/*
 * Zooms by scaling the whole view with setScaleX and setScaleY around a pivot, so the layout
 * bounds never change. Each touch feeds a scale detector and a gesture detector. Pinch steps
 * multiply the zoom, and double taps go through the screen's listener before toggling. All changes
 * pass through setZoom, which clamps them and keeps zoom, the only state, in step with the view's
 * scale.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A gallery image that zooms with two fingers (from 1x to MAX_ZOOM) and with a double tap, which
 * toggles between the full image and DOUBLE_TAP_ZOOM. A double-tap listener set by the screen sees
 * the taps first; a tap it consumes does not zoom.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private float zoom = 1f;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pivoting on the fingers' focus point keeps the spot between them still. Steps
                // multiply, so factors 1.1 then 1.2 starting from 2x give 2.64x.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Without a listener, single taps report unhandled.
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                setPivotX(e.getX());
                setPivotY(e.getY());
                // Any zoom above 1x, even 1.01x, returns to 1x. At 1x it jumps to 2.5x around the
                // tapped point.
                setZoom(zoom > 1f ? 1f : DOUBLE_TAP_ZOOM);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Events inside a double tap go only to the listener and never zoom.
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoom(float scale) {
        // The value is clamped, so 5 becomes 4x and 0.5 becomes 1x.
        zoom = Math.max(1f, Math.min(MAX_ZOOM, scale));
        setScaleX(zoom);
        setScaleY(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, the scale detector first.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the image keeps the gesture so the pager does not swipe away.
        if (zoom > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Claiming every gesture from its first event keeps the later events coming to both
        // detectors.
        return true;
    }
}

// Stand-in for the over-scroll bounce decorator library (a modified over-scroll decor library, served on no registry):
// only the members ParallaxOverScrollView uses. A drag that goes on past the top or bottom edge moves the view with
// the finger (at a third of the distance); on release the view springs back, and a pull longer than a fifth of the
// view's height is reported as released (RELEASED_END_SIDE after pulling up at the bottom, RELEASED_START_SIDE
// after pulling down at the top).
package overscroll;

import android.view.MotionEvent;
import android.view.View;

import overscrolladapter.NestedScrollViewOverScrollAdapter;

public class OverScrollDecorator implements View.OnTouchListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;
    public static final int STATE_RELEASED_END_SIDE = 4;
    public static final int STATE_RELEASED_START_SIDE = 5;

    private static final float DRAG_RATIO = 3f;
    private static final long BOUNCE_BACK_MS = 200;

    public OverScrollUpdateListener updateListener;
    public OverScrollStateListener stateListener;

    private final NestedScrollViewOverScrollAdapter adapter;
    private int state = STATE_IDLE;
    private float startY;

    public OverScrollDecorator(NestedScrollViewOverScrollAdapter adapter) {
        this.adapter = adapter;
        adapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.getView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return onMove(view, event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (updateListener != null) {
                    updateListener.onUpOrCancelTouchEvent();
                }
                return onRelease(view);
            default:
                return false;
        }
    }

    private boolean onMove(View view, MotionEvent event) {
        if (state != STATE_DRAG_START_SIDE && state != STATE_DRAG_END_SIDE) {
            if (event.getHistorySize() == 0) {
                return false;
            }
            float dy = event.getY() - event.getHistoricalY(0);
            if (dy > 0 && adapter.isInAbsoluteStart()) {
                setState(STATE_DRAG_START_SIDE);
            } else if (dy < 0 && adapter.isInAbsoluteEnd()) {
                setState(STATE_DRAG_END_SIDE);
            } else {
                return false;
            }
            view.animate().cancel();
            startY = event.getY() - view.getTranslationY() * DRAG_RATIO;
        }
        float offset = (event.getY() - startY) / DRAG_RATIO;
        // Dragging back over the edge hands the gesture to the scroll view again.
        if ((state == STATE_DRAG_START_SIDE && offset <= 0) || (state == STATE_DRAG_END_SIDE && offset >= 0)) {
            view.setTranslationY(0);
            setState(STATE_IDLE);
            return false;
        }
        view.setTranslationY(offset);
        if (updateListener != null) {
            updateListener.onOverScrollUpdate(state, offset);
        }
        return true;
    }

    private boolean onRelease(View view) {
        if (state != STATE_DRAG_START_SIDE && state != STATE_DRAG_END_SIDE) {
            return false;
        }
        if (Math.abs(view.getTranslationY()) > view.getHeight() / 5f) {
            setState(state == STATE_DRAG_START_SIDE ? STATE_RELEASED_START_SIDE : STATE_RELEASED_END_SIDE);
        }
        setState(STATE_BOUNCE_BACK);
        view.animate()
                .translationY(0)
                .setDuration(BOUNCE_BACK_MS)
                .setUpdateListener(animation -> {
                    if (updateListener != null) {
                        updateListener.onOverScrollUpdate(STATE_BOUNCE_BACK, view.getTranslationY());
                    }
                })
                .withEndAction(() -> setState(STATE_IDLE))
                .start();
        return true;
    }

    private void setState(int newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onOverScrollStateChange(newState);
        }
    }
}

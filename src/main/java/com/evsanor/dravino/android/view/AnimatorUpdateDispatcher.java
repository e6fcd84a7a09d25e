/*
 * Routes each frame of a ValueAnimator to one of two static VideoView update handlers, picked by
 * the kind code fixed at construction. It passes along the captured animator, layout params, view
 * and point, so one listener class serves both directions.
 */
package com.evsanor.dravino.android.view;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.ViewGroup;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ValueAnimator animator;
    public final ViewGroup.MarginLayoutParams params;
    public final VideoView video;
    public final Point point;

    public AnimatorUpdateDispatcher(ValueAnimator animator, ViewGroup.MarginLayoutParams params,
                                    VideoView video, Point point, int kind) {
        this.kind = kind;
        this.animator = animator;
        this.params = params;
        this.video = video;
        this.point = point;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Kind 0 selects the expand handler; every other value, not only 1, falls through to the
        // collapse handler.
        switch (this.kind) {
            case 0:
                VideoView.onExpandAnimationUpdate(this.animator, this.params, this.video, this.point,
                        animation);
                return;
            default:
                VideoView.onCollapseAnimationUpdate(this.animator, this.params, this.video, this.point,
                        animation);
                return;
        }
    }
}

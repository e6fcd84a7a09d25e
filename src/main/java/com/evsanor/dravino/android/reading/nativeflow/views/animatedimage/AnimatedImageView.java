package com.evsanor.dravino.android.reading.nativeflow.views.animatedimage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image that drifts slowly across its view: scaled to the view's width, it pans down over the
 * part that does not fit and back up, again and again. AnimatedImageSwitcher stacks two of them
 * for the advertisement block's moving background.
 */
public class AnimatedImageView extends ImageView {
    // One pass from top to bottom takes 20 s.
    private static final long PASS_DURATION = 20000L;

    private ValueAnimator mAnimator;

    public AnimatedImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Starts from the given matrix, so an image handed over from the other layer keeps its place.
     */
    public void init(Matrix matrix) {
        setImageMatrix(new Matrix(matrix));
    }

    public void startAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(PASS_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(animation -> applyPan((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    public void pauseAnimation() {
        if (mAnimator != null) {
            mAnimator.pause();
        }
    }

    public void resumeAnimation() {
        if (mAnimator != null) {
            mAnimator.resume();
        }
    }

    /**
     * The drawable is read on every frame, so a new image takes the pan over at the same point.
     * An image not taller than the view once scaled stays at the top.
     */
    private void applyPan(float fraction) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float scale = getWidth() / (float) drawable.getIntrinsicWidth();
        float overflow = Math.max(0f, drawable.getIntrinsicHeight() * scale - getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(0f, -overflow * fraction);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}

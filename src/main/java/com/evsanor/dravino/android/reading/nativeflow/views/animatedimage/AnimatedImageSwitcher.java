/*
 * Cross-fades images using two full-size AnimatedImageViews stacked in a FrameLayout, with the
 * background added first so the foreground draws on top. setDrawableAnimated moves the current
 * picture to the background and fades it out while the new drawable fades in on the foreground.
 * The foreground's own animation stays paused until its fade ends. Detaching cancels any fades and
 * drops both images.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.animatedimage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;


public class AnimatedImageSwitcher extends FrameLayout {
    private ObjectAnimator alpha;
    private ObjectAnimator animator;
    private AnimatedImageView mBackgroundImage;
    private AnimatedImageView mForegroundImage;

    @Override
    public void onDetachedFromWindow() {
        // Both animators stay null until the first animated switch. Cancelling also delivers
        // onAnimationEnd, so the foreground's resume callback still runs here.
        ObjectAnimator objectAnimator = this.alpha;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        ObjectAnimator objectAnimator2 = this.animator;
        if (objectAnimator2 != null) {
            objectAnimator2.cancel();
        }
        this.mForegroundImage.setImageBitmap(null);
        this.mBackgroundImage.setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    public AnimatedImageSwitcher(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public AnimatedImageSwitcher(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    public void setDrawable(Drawable drawable) {
        this.mBackgroundImage.setImageDrawable(drawable);
        // Both layers get the drawable so the background matches whenever the foreground is partly
        // transparent.
        this.mForegroundImage.setImageDrawable(drawable);
    }

    public void setDrawableAnimated(Drawable drawable) {
        this.mForegroundImage.pauseAnimation();
        // The outgoing drawable and its image matrix move to the background before the foreground
        // is replaced, so the old picture stays visible while it fades.
        this.mBackgroundImage.setImageDrawable(this.mForegroundImage.getDrawable());
        this.mBackgroundImage.init(this.mForegroundImage.getImageMatrix());
        // The two fades have different lengths: the background fades out in 500 ms and the
        // foreground fades in over 1000 ms. At 500 ms the old image is gone and the new one is
        // half opaque.
        this.alpha = ObjectAnimator.ofFloat(this.mBackgroundImage, "alpha", 1.0f, 0.0f).setDuration(500L);
        this.alpha.start();
        this.mForegroundImage.setImageDrawable(drawable);
        this.animator = ObjectAnimator.ofFloat(this.mForegroundImage, "alpha", 0.0f, 1.0f).setDuration(1000L);
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The foreground's own animation, paused when the switch began, resumes only once
                // its fade-in completes.
                AnimatedImageSwitcher.this.mForegroundImage.resumeAnimation();
            }
        });
        this.animator.start();
    }

    // Invoked by the runnable posted in startAnimation().
    public static void runForegroundAnimation(AnimatedImageSwitcher switcher) {
        switcher.startForegroundImageAnimation();
    }

    private void startForegroundImageAnimation() {
        this.mForegroundImage.startAnimation();
    }

    public ImageView getBackgroundImage() {
        return this.mBackgroundImage;
    }

    public ImageView getForegroundImage() {
        return this.mForegroundImage;
    }

    private void init() {
        this.mForegroundImage = new AnimatedImageView(getContext());
        this.mBackgroundImage = new AnimatedImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(this.mBackgroundImage, layoutParams);
        addView(this.mForegroundImage, layoutParams);
    }

    public void startAnimation() {
        // Posting defers the start until the UI thread handles the queued runnable, rather than
        // running it during this call.
        post(() -> runForegroundAnimation(this));
    }

    public AnimatedImageSwitcher(@NonNull Context context) {
        super(context);
        init();
    }
}

/*
 * Glide listener for a single page-preview load, bound to its owning AnimatedPagePreview and to
 * the animate and direction flags of that request. On success it crops the image through the owner
 * and either swaps it in directly or plays a slide in which the current container moves half its
 * width out while fading. The second container enters from the opposite side, and when the
 * outgoing slide ends both image views receive the new image. On failure it clears the owner's
 * current URL and hides the preview. View changes are posted to the views rather than applied
 * directly in the callbacks.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PagePreviewLoadListener implements RequestListener<Drawable> {

    final AnimatedPagePreview owner;
    final boolean animate;
    final boolean isNext;

    public PagePreviewLoadListener(
            AnimatedPagePreview owner,
            boolean animate,
            boolean isNext) {
        this.owner = owner;
        this.animate = animate;
        this.isNext = isNext;
    }

    /**
     * Both image views get the same drawable so that either container shows the new page; if an
     * earlier hide or failure left the owner GONE, it fades back in over 500 ms.
     */
    private void showPreview(Drawable drawable) {
        owner.mPreview1.setImageDrawable(drawable);
        owner.mPreview2.setImageDrawable(drawable);
        if (owner.getVisibility() == View.GONE) {
            owner.changePreviewVisibility(View.VISIBLE, 500, 0f, 1f);
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Clearing the URL lets a later request for the same page retry instead of being skipped
        // as unchanged.
        owner.currentUrl = null;
        owner.post(() -> owner.hide());
        // Returning false leaves Glide's default failure handling in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = owner.topCropTransformation(resource);
        if (!animate) {
            owner.mPreview1.post(() -> showPreview(drawable));
            // Returning true tells Glide the resource was handled here, so its target is not
            // notified.
            return true;
        }
        // For a 600 px wide preview, shift is 300. With isNext, the old container moves 0 to -300
        // while fading 1 to 0 over 400 ms, and the incoming one moves +300 to 0 while fading in
        // over (int)(400*2/3f) = 266 ms, so it settles before the outgoing slide ends.
        int shift = owner.mPreview1.getWidth() / 2;
        AnimationSet shiftAnimation =
                owner.buildAnimation(
                        0,
                        isNext ? -shift : +shift,
                        1,
                        0,
                        400);
        AnimationSet containerAnimation =
                owner.buildAnimation(
                        isNext ? +shift : -shift,
                        0,
                        0,
                        1,
                        (int) (400 * 2 / 3f));
        // Swapping the image only after the outgoing slide ends keeps the old page visible while
        // it moves away.
        shiftAnimation.setAnimationListener(
                new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showPreview(drawable);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationStart(Animation animation) {}
                });
        owner.mPreviewContainer1.post(() -> {
            // mPreview2 gets the new image before the animations start, so the incoming container
            // already shows it during its slide-in.
            owner.mPreview2.setImageDrawable(drawable);
            owner.mPreviewContainer1.startAnimation(shiftAnimation);
            owner.mPreviewContainer2.startAnimation(containerAnimation);
        });
        return false;
    }
}

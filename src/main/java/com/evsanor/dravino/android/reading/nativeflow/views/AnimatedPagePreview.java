/*
 * A FrameLayout that shows a page-preview image in two stacked image views and fades the whole
 * preview in or out. animatePagePreview starts a Glide load whenever the URL changes, cancels any
 * earlier load, and hands the result to PagePreviewLoadListener. That listener crops the image
 * with topCropTransformation and, when animating, uses buildAnimation to slide the old image out
 * and the second container in. changePreviewVisibility drives alpha on both containers and toggles
 * visibility. currentUrl is shared with the listener, which clears it on failure so that the same
 * URL can be loaded again.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Article;

import pdfdownload.PdfDocumentController;

public class AnimatedPagePreview extends FrameLayout {

    private static final int ANIMATION_DURATION = 400;

    /**
     * Package-private so that PagePreviewLoadListener can set images on these views and start
     * animations on the containers.
     */
    ImageView mPreview1;
    ImageView mPreview2;
    View mPreviewContainer1;
    View mPreviewContainer2;

    /**
     * Last requested URL; a repeat request for it is ignored until the listener resets it to null
     * after a failed load.
     */
    String currentUrl;

    /**
     * Pending Glide request, kept so that a newer request can cancel it.
     */
    private FutureTarget<Drawable> mLoadingTarget;
    private PdfDocumentController mPdfDocumentController;

    public AnimatedPagePreview(@NonNull Context context) {
        super(context);
        init();
    }

    public AnimatedPagePreview(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatedPagePreview(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Translates only horizontally, by pixel offsets from startX to endX, while alpha moves from
     * startAlpha to endAlpha over the same duration; the true argument makes both animations share
     * one interpolator.
     */
    final AnimationSet buildAnimation(float startX, float endX, float startAlpha, float endAlpha, int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(new TranslateAnimation(startX, endX, 0, 0));
        animationSet.addAnimation(new AlphaAnimation(startAlpha, endAlpha));
        animationSet.setDuration(duration);
        return animationSet;
    }

    /**
     * values are alpha keyframes applied to both containers. VISIBLE is applied at start so a
     * fade-in can be seen, and GONE only at end so a fade-out finishes first; any other target
     * visibility changes alpha only. With duration 0, as in hide(), alpha jumps to the last value.
     */
    final void changePreviewVisibility(final int targetVisibility, int duration, float... values) {
        final ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration).setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            float alpha = (float) valueAnimator.getAnimatedValue();
            mPreviewContainer1.setAlpha(alpha);
            mPreviewContainer2.setAlpha(alpha);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (targetVisibility == View.GONE) {
                    mPreviewContainer1.setVisibility(targetVisibility);
                    mPreviewContainer2.setVisibility(targetVisibility);
                    AnimatedPagePreview.this.setVisibility(targetVisibility);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (targetVisibility == View.VISIBLE) {
                    AnimatedPagePreview.this.setVisibility(targetVisibility);
                    mPreviewContainer1.setVisibility(targetVisibility);
                    mPreviewContainer2.setVisibility(targetVisibility);
                }
            }
        });
        animator.start();
    }

    /**
     * Inflates into this view and then looks up the four children, so the layout must define those
     * ids.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.animated_page_preview, this);
        mPreview1 = findViewById(R.id.page_preview_1);
        mPreview2 = findViewById(R.id.page_preview_2);
        mPreviewContainer1 = findViewById(R.id.page_preview_container_1);
        mPreviewContainer2 = findViewById(R.id.page_preview_container_2);
    }

    /**
     * Scales the bitmap to cover mPreview1 while keeping the top edge. For a 200x300 view and a
     * 400x400 bitmap, 400*300 > 200*400, so scale = 0.75, the scaled width is 300, and dx = -50
     * centres it with 50 px cut from each side. For a 100x400 bitmap, scale = 2 fills the width
     * and keeps the top 300 px of an 800 px height.
     */
    final Drawable topCropTransformation(
            final Drawable source) {
        final int width = mPreview1.getWidth(), height = mPreview1.getHeight();
        // Before layout the view size is 0, so the source is returned uncropped.
        if (width == 0 || height == 0) {
            return source;
        }
        // The cast requires the loaded drawable to be a BitmapDrawable; any other type throws
        // ClassCastException.
        final Bitmap b = ((BitmapDrawable) source).getBitmap();
        Matrix m = new Matrix();
        float scale;
        float dx = 0, dy = 0;
        if (b.getWidth() * height > width * b.getHeight()) {
            scale = (float) height / (float) b.getHeight();
            dx = (width - b.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) width / (float) b.getWidth();
        }
        m.setScale(scale, scale);
        // dy stays 0, which anchors the top; adding 0.5 and truncating rounds each offset to whole
        // pixels.
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                b.getConfig() != null ? b.getConfig() : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(b, m, paint);
        // Detaches the canvas so it no longer holds the bitmap.
        canvas.setBitmap(null);
        return new BitmapDrawable(mPreview1.getResources(), bitmap);
    }

    public void animatePagePreview(Article article, String url, boolean isNext, boolean animate) {
        if (url == null || url.equals(currentUrl)) {
            return;
        }
        if (mLoadingTarget != null) {
            // Stops the older request so that it does not keep loading after the URL has changed.
            mLoadingTarget.cancel(true);
        }
        currentUrl = url;
        // submit with SIZE_ORIGINAL loads the full-size image in the background; the result
        // reaches the owner only through the listener. The PDF controller must be set beforehand
        // to be passed into the image model.
        mLoadingTarget = Glide.with(mPreview2.getContext())
                .load(ArticleImageLoaderFactory.create(mPdfDocumentController, article, url))
                .listener(new PagePreviewLoadListener(this, animate, isNext))
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    /**
     * Duration 0 hides the preview at once; hideAnimated fades it out over 500 ms.
     */
    public void hide() {
        changePreviewVisibility(View.GONE, 0, 1f, 0f);
    }

    public void hideAnimated() {
        changePreviewVisibility(View.GONE, 500, 1f, 0f);
    }

    public void setPdfDocumentController(PdfDocumentController controller) {
        mPdfDocumentController = controller;
    }
}

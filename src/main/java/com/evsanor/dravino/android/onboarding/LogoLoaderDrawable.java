/*
 * Draws a faint logo centred on whatever canvas it is given. The logo is sized from an explicit
 * width, an explicit scale, or half the canvas width. One logo drawable is loaded per process and
 * shared by all instances. An instance gets its own copy only once setAlpha is called, so alpha
 * changes stay local to that instance.
 */
package com.evsanor.dravino.android.onboarding;

import com.evsanor.dravino.android.di.ServiceLocator;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.evsanor.dravino.android.R;

public class LogoLoaderDrawable extends Drawable {
    /**
     * Loaded when the class is first used, so the ServiceLocator context must be ready by then.
     * mutate keeps the alpha set below from changing other drawables loaded from the same
     * resource.
     */
    private static final Drawable sDrawableLogoLoader = ServiceLocator.getInstance().getContext().getResources().getDrawable(R.drawable.logotype_stack_transparent).mutate();
    private Drawable mExplicitImage;
    private float mExplicitScale = 0.0f;
    private int mExplicitWidth = 0;

    static {
        sDrawableLogoLoader.setAlpha(25);
    }

    public int getOpacity() {
        return 0;
    }

    public void setAlpha(int i) {
        if (this.mExplicitImage == null) {
            this.mExplicitImage = sDrawableLogoLoader.getConstantState().newDrawable().mutate();
        }
        this.mExplicitImage.setAlpha(i);
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void setExplicitWidth(int i) {
        this.mExplicitWidth = i;
    }

    public void setExplicitScale(float f) {
        this.mExplicitScale = f;
    }

    private int getImageWidth(Canvas canvas) {
        // An explicit width wins over any scale. For example, width 0 and scale 0 on a 1080-pixel
        // canvas fall back to scale 2 and return 540.
        if (this.mExplicitWidth != 0.0f) {
            return this.mExplicitWidth;
        }
        float scale = this.mExplicitScale;
        if (this.mExplicitScale == 0.0f) {
            scale = 2.0f;
        }
        return (int) (((float) canvas.getWidth()) / scale);
    }

    public void draw(Canvas canvas) {
        Drawable drawable;
        int imageHeight;
        if (this.mExplicitImage != null) {
            drawable = this.mExplicitImage;
        } else {
            drawable = sDrawableLogoLoader;
        }
        int imageWidth = getImageWidth(canvas);
        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        float width = 1.0f * ((float) imageWidth);
        // The height keeps the aspect ratio: a logo 400 wide and 200 high, drawn 540 wide, gets a
        // height of 540*200/400 = 270, and its left edge sits at (1080-540)/2 = 270.
        imageHeight = (int) ((((float) drawable.getIntrinsicHeight()) * width) / 1.0f / ((float) drawable.getIntrinsicWidth()));
        // Center the image, keeping its aspect ratio.
        rect.left = (canvas.getWidth() - imageWidth) / 2;
        rect.right = rect.left + imageWidth;
        rect.top = (canvas.getHeight() - imageHeight) / 2;
        rect.bottom = rect.top + imageHeight;
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }
}

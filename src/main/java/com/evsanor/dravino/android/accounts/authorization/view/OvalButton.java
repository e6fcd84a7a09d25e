/*
 * Draws an image button inside a filled, outlined circle, with a translucent ring that widens when
 * the button is pressed and shrinks when it is released. onSizeChanged fixes the centre and radii
 * from the view size. setPressed swaps the fill colour and restarts one shared ObjectAnimator,
 * which drives animationProgress through its property setter and redraws on each frame. onDraw
 * paints the ring, the fill and the outline beneath the image. init must run before any press can
 * animate, because it creates the paints and the animator.
 */
package com.evsanor.dravino.android.accounts.authorization.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.evsanor.dravino.android.accounts.R;

@SuppressWarnings({"ResultOfMethodCallIgnored", "UnusedDeclaration"})
public class OvalButton extends AppCompatImageView {

    private static final int ANIMATION_TIME_ID = android.R.integer.config_shortAnimTime;

    private static final int DEFAULT_PRESSED_RING_WIDTH_DIP = 4;
    private static final int DEFAULT_STROKE_WIDTH = 1;

    // Ring alpha out of 255, about 29 percent opacity.
    private static final int PRESSED_RING_ALPHA = 75;
    // Added to each RGB channel for the pressed fill; for example, black (0,0,0) becomes
    // (10,10,10).
    private static final int PRESSED_COLOR_LIGHTUP = 10;

    private int defaultColor;
    private int pressedColor;
    // Extra ring radius in pixels, animated between 0 and pressedRingWidth. ObjectAnimator finds
    // it by the property name "animationProgress", so the getter and setter names must stay as
    // they are.
    private float animationProgress;
    // Radius of the ring's stroke centre at rest, computed in onSizeChanged.
    private int pressedRingRadius;
    private int pressedRingWidth;
    private int outerRadius;
    private int centerX;
    private int centerY;

    private Paint circlePaint;
    private Paint strokePaint;
    private Paint focusPaint;
    private ObjectAnimator pressedAnimator;

    {
        defaultColor = Color.BLACK;
    }

    public OvalButton(Context context) {
        super(context);
        init(context, null);
    }

    public OvalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OvalButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // Each channel is clamped at 255 so a light colour cannot wrap around, and alpha is kept. For
    // example, 0xFFF8F8F8 gives 0xFFFFFFFF, because 248 + 10 is clamped to 255.
    private int getHighlightColor(int color) {
        int r = Math.min(255, Color.red(color) + PRESSED_COLOR_LIGHTUP);
        int g = Math.min(255, Color.green(color) + PRESSED_COLOR_LIGHTUP);
        int b = Math.min(255, Color.blue(color) + PRESSED_COLOR_LIGHTUP);
        int a = Math.min(255, Color.alpha(color));
        return Color.argb(a, r, g, b);
    }

    private void hidePressedRing() {
        // Always animates from the full ring width down to 0, starting at the full width rather
        // than at the current progress.
        pressedAnimator.setFloatValues(pressedRingWidth, 0);
        pressedAnimator.start();
    }

    private void init(Context context, AttributeSet attrs) {
        setFocusable(true);

        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        // A radius of 0 gives no shadow. Otherwise the shadow is offset downward by half its
        // radius; for example, an 8 px radius gives a 4 px drop.
        int shadowRadius = 0;
        if (attrs != null) {
            TypedArray typedArray
                    = context.obtainStyledAttributes(attrs, R.styleable.OvalButton);
            shadowRadius = (int) typedArray.getDimension(R.styleable.OvalButton_btn_shadowRadius, 0);
            typedArray.recycle();
        }
        circlePaint.setShadowLayer(shadowRadius, 0, shadowRadius / 2f, getResources().getColor(R.color.grey_light_4));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, DEFAULT_STROKE_WIDTH, getResources().getDisplayMetrics()));

        focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        focusPaint.setStyle(Paint.Style.STROKE);

        // Converts 4 dp to pixels, for example 8 px at density 2.0. A layout attribute, when
        // present, replaces this value.
        pressedRingWidth = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PRESSED_RING_WIDTH_DIP, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OvalButton);
            pressedRingWidth = (int) typedArray.getDimension(
                    R.styleable.OvalButton_btn_pressedRingWidth, pressedRingWidth);
            typedArray.recycle();
        }

        // setColor writes to all three paints, so it must follow their creation.
        setColor(Color.BLACK);
        focusPaint.setStrokeWidth(pressedRingWidth);

        int animTime = getResources().getInteger(ANIMATION_TIME_ID);
        // Starts with the range 0 to 0; showPressedRing and hidePressedRing set the real range
        // before each start.
        pressedAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        pressedAnimator.setDuration(animTime);
    }

    private void showPressedRing() {
        // Starts from the current progress, so pressing during a hide animation grows the ring
        // from its present size.
        pressedAnimator.setFloatValues(animationProgress, pressedRingWidth);
        pressedAnimator.start();
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    @Override
    public void onDraw(Canvas c) {
        // The ring is drawn first, so the fill and the 1 dp outline cover its inner part;
        // super.onDraw then paints the image on top.
        c.drawCircle(centerX, centerY, pressedRingRadius + animationProgress, focusPaint);
        c.drawCircle(centerX, centerY, outerRadius - pressedRingWidth, circlePaint);
        c.drawCircle(centerX, centerY, outerRadius - pressedRingWidth, strokePaint);
        super.onDraw(c);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        centerX = w / 2;
        centerY = h / 2;

        outerRadius = Math.min(w, h) / 2;
        // Places the ring centre 1.5 ring widths inside the edge. For example, a 100x80 view with
        // an 8 px ring has an outerRadius of 40 and a fill radius of 32. The ring radius is 28 at
        // rest, where it is hidden under the fill, and reaches 36 at full progress.
        pressedRingRadius = outerRadius - pressedRingWidth - pressedRingWidth / 2;
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        // invalidate makes every animator frame trigger a redraw.
        invalidate();
    }

    // Recolours only the outline and the ring; the fill keeps its setColor colour. setAlpha must
    // come after setColor, because setColor resets the paint's alpha.
    public void setBorderColor(int color) {
        strokePaint.setColor(color);
        focusPaint.setColor(color);
        focusPaint.setAlpha(PRESSED_RING_ALPHA);
    }

    // Also overwrites the outline and ring colours, so setBorderColor must be called after this
    // method.
    public void setColor(int color) {
        defaultColor = color;
        pressedColor = getHighlightColor(color);

        circlePaint.setColor(defaultColor);
        strokePaint.setColor(defaultColor);
        focusPaint.setColor(defaultColor);
        focusPaint.setAlpha(PRESSED_RING_ALPHA);

        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The null check covers calls made before init has created the paints.
        if (circlePaint != null) {
            circlePaint.setColor(pressed ? pressedColor : defaultColor);
        }
        if (pressed) {
            showPressedRing();
        } else {
            hidePressedRing();
        }
    }

}

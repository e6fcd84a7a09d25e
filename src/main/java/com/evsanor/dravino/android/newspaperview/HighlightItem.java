/*
 * Draws one highlighted region of a page in a style chosen by its type code, and answers hit tests
 * for it. The region's rect is stored unscaled; the public draw maps it to canvas space and hands
 * it to the type-specific draw. That draw underlines links, passes media content to MediaContent,
 * and paints a padded drawable plus a growing frame for search and other hits. Paints and
 * drawables are static and shared by every instance, and draw sets their stroke width, alpha and
 * bounds just before use, so draws must not run concurrently. The static block loads resources
 * through ServiceLocator, so its context must exist before the class is first used.
 */
package com.evsanor.dravino.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import app.log.AppUtils;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.di.ServiceLocator;

public class HighlightItem implements PageDisplayActiveRegion{

	/**
	 * Type codes given to the constructors; any value other than TYPE_LINK, TYPE_MEDIA_CONTENT or
	 * TYPE_SEARCH gets the title drawable in draw.
	 */
	public final static int TYPE_ARTICLE = 0;
	public final static int TYPE_LINK = 1;
	public final static int TYPE_SEARCH = 2;
	public final static int TYPE_MEDIA_CONTENT = 3;
	
	private static final Paint mPaintLink = new Paint();
	private static final Paint mPaintFrame = new Paint();
	
	/**
	 * Padding of each drawable, read once in the static block; draw grows the rect by it so the
	 * drawable's content area, not its outer edge, lines up with the region.
	 */
	private static final Rect mTitleDrawablePadding = new Rect();
	private static final Rect mSearchHighlightePadding = new Rect();
	private static final GradientDrawable mTitleDrawable;
	private static final NinePatchDrawable mSearchHighlight;
	
	static {
		int color = ServiceLocator.getInstance().getContext().getResources().getColor(R.color.dravino_main_green);
		
		mPaintLink.setColor(ServiceLocator.getInstance().getContext().getResources().getColor(R.color.highlight_link));
		
		mPaintFrame.setColor(color);
		mPaintFrame.setStrokeWidth(GlobalConfiguration.getDimensionSize(2));
		
		mTitleDrawable = (GradientDrawable) ServiceLocator.getInstance().getContext().getResources().getDrawable(R.drawable.highlight_drawable);
		// The AND keeps the RGB channels of the frame colour and masks the alpha byte down, so the
		// title fill is far fainter than the frame.
		mTitleDrawable.setColor(color & 0x17FFFFFF);
		mTitleDrawable.getPadding(mTitleDrawablePadding);
		
		mSearchHighlight = (NinePatchDrawable) ServiceLocator.getInstance().getContext().getResources().getDrawable(R.drawable.shadow_search);
		mSearchHighlight.getPadding(mSearchHighlightePadding); 
	}

	private final int mType;
	
	private RectF mRect;
	private Object mActiveObject;
	/**
	 * Gray 3-pixel stroke drawn around the item only when the caller passes isSelected.
	 */
	private static final Paint sSelectedPaint = new Paint();;
	
	static {
		sSelectedPaint.setColor(Color.GRAY);
		sSelectedPaint.setStyle(Paint.Style.STROKE);
		sSelectedPaint.setStrokeWidth(3);
	}

	/**
	 * Leaves mRect and mActiveObject null; drawing, hit tests, equals and hashCode all read mRect,
	 * so they need an item built with the other constructor.
	 */
	public HighlightItem(int type) {
		mType = type;
	}
	
	public HighlightItem(RectF rect, int type, Object activeObject){
		mRect = rect;
		mType = type;
		mActiveObject = activeObject;
	}

	/**
	 * Animates a frame over alpha from 0 to 1: the edges grow to full length while alpha rises to
	 * 0.5, then fade out, and nothing is drawn once alpha reaches 1.
	 */
	private void drawFrame(Canvas canvas, RectF rect, float alpha) {
		// Example: alpha 0.25 gives ratio 0.5 at full opacity, so edges are half length; alpha
		// 0.75 gives ratio 1 and drawAlpha 255 - 0.5 * 255 = 127.
		final float ratio = Math.min(alpha, 0.5f) * 2;
		int drawAlpha = 255;
		if (alpha > 0.5) {
			drawAlpha = (int) (255 - (2*alpha - 1) * 255);
		} 
		if (alpha < 1) {
			final Paint paint = mPaintFrame;
			paint.setAlpha(drawAlpha); 
			// Left edge grows upward from the bottom-left corner and bottom edge leftward from the
			// bottom-right; the last two use AppUtils.lerpScaled with the same ratio.
			canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - ratio * (rect.bottom - rect.top), paint);
			canvas.drawLine(rect.right, rect.bottom, rect.right - ratio * (rect.right - rect.left), rect.bottom, paint);
			canvas.drawLine(rect.right, rect.top, rect.right, AppUtils.lerpScaled(rect.bottom, rect.top, ratio, rect.top), paint);
			canvas.drawLine(rect.left, rect.top, AppUtils.lerpScaled(rect.right, rect.left, ratio, rect.left), rect.top, paint);
		} 
	}

	@Override
	public RectF draw(Canvas canvas, float offsetX, float offsetY, float scale, float dpi, boolean isSelected, float alpha) {
		// Maps the stored rect to canvas space: each edge is scaled, then shifted by the offsets.
		RectF rect = new RectF(mRect.left * scale + offsetX, mRect.top * scale + offsetY, mRect.right * scale + offsetX, mRect.bottom * scale + offsetY);
        
		// The per-type draw pads and clamps this rect in place, so the selection border and the
		// returned rect use the adjusted bounds.
		draw(canvas, rect, scale, alpha);
		
		if (isSelected) {
            canvas.drawRect(rect, sSelectedPaint);
        }
		
		return rect;
	}

	@Override
	public boolean equals(Object o) {
		// Equality and hashCode use only the rect, so two items with the same rect but a different
		// type or active object are equal.
		if(o instanceof HighlightItem){
			return ((HighlightItem)o).mRect.equals(mRect);
		}
		return super.equals(o);
	}

	@Override
	public Object getActiveObject() {
		return mActiveObject;
	}

	@Override
	public RectF getRect() {
		return mRect;
	}

	public int getType() {
		return mType;
	}

	@Override
	public int hashCode() {
		return mRect.hashCode();
	}
	
	@Override
	public boolean intersects(RectF selection, float scale) {
		// intersect changes only this scaled copy, never mRect.
		return new RectF(mRect.left * scale, mRect.top * scale, mRect.right * scale, mRect.bottom * scale).intersect(selection);
	}
	
	@Override
	public boolean intersects(float x, float y, float scale) {
		// Strict comparisons: a point exactly on an edge does not count as a hit.
		return (x > mRect.left * scale && x < mRect.right * scale && y> mRect.top * scale && y < mRect.bottom * scale);
	}

	public void draw(Canvas canvas, RectF rect, float scale, float alpha) {
		if(mType == HighlightItem.TYPE_LINK){
			// Clamps the link rect to the canvas plus a 3 * scale margin, so off-screen parts are
			// dropped while the line ends run slightly past the visible edges.
			float delta = scale * 3;
			if(rect.left < -delta)
				rect.left = -delta;
			
			if(rect.top < -delta)
				rect.top = -delta;
			
			if(rect.right > canvas.getWidth() + delta)
				rect.right = canvas.getWidth() + delta;
				
			if(rect.bottom > canvas.getHeight() + delta)
				rect.bottom = canvas.getHeight() + delta;

			// After clamping, a region wholly off one side has no width or height and is skipped.
			if (rect.width() <= 0 || rect.height() <= 0)
				return;
			
			Paint paint = mPaintLink;
			// Links are drawn as a single underline along the bottom edge, one unit thick times
			// scale.
			paint.setStrokeWidth(1 * scale);
			canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
		}
		else if(mType == HighlightItem.TYPE_MEDIA_CONTENT){
			// Requires the active object of a media item to be a MediaContent; the search padding
			// is passed along for its highlight.
			MediaContent content = (MediaContent)mActiveObject;
			content.drawHighlight(canvas, null, scale, rect, mSearchHighlightePadding);
		}
		else{	
			Drawable searchHdrawable = mSearchHighlight;
			Rect rectPading = mSearchHighlightePadding;
			
			// TYPE_SEARCH uses the nine-patch; TYPE_ARTICLE and any unknown type use the green
			// title drawable.
			if(mType != HighlightItem.TYPE_SEARCH){
				searchHdrawable = mTitleDrawable;
				rectPading = mTitleDrawablePadding;
			}
			
			// Expands by the drawable's padding so its content area covers the region.
			rect.left -= rectPading.left;
			rect.right += rectPading.right;
			rect.top -= rectPading.top;
			rect.bottom += rectPading.bottom;
			
			// Clamps to the canvas extended by the padding, so the padding may hang off screen but
			// no further.
			if(rect.left < -rectPading.left)
				rect.left = -rectPading.left;
			
			if(rect.top < -rectPading.top)
				rect.top = -rectPading.top;
			
			if(rect.right > canvas.getWidth() + rectPading.right)
				rect.right = canvas.getWidth() + rectPading.right;
				
			if(rect.bottom > canvas.getHeight() + rectPading.bottom)
				rect.bottom = canvas.getHeight() + rectPading.bottom;
			
			if (rect.width() <= 0 || rect.height() <= 0)
				return;
			
			// Example: alpha 0.5 sets drawable alpha 127; bounds are truncated to whole pixels.
			searchHdrawable.setAlpha((int) (255 * alpha));
			searchHdrawable.setBounds((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
			searchHdrawable.draw(canvas);
			
			// The frame is drawn on the padded, clamped rect, around the drawable's outer edge.
			drawFrame(canvas, rect, alpha);
		}
	}
}

/*
 * Draws a speech-bubble badge showing an article's comment count and caches it as a bitmap per
 * scale. The constructor records the count and the article title's first layout rectangle, which
 * is all that equals compares. getBitmap rebuilds the bitmap through createBitmap only when the
 * scale changes or no bitmap exists yet. The bubble colour is picked from the article's like and
 * hate vote counts at draw time. The three paints are static and shared by every bubble, so
 * createBitmap resets the text size each time before it measures.
 */
package com.evsanor.dravino.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.TextBlock;
import timber.log.Timber;
import com.evsanor.dravino.android.di.ServiceLocator;


public class CommentsBubble {
    
    private static final Paint mLikeColor;
    private static final Paint mHateColor;
    private static final TextPaint mPaint;

    static {
        mLikeColor = new Paint();
        mLikeColor.setColor(ServiceLocator.getInstance().getContext().getResources().getColor(R.color.comment_bubble_like));
        mLikeColor.setAntiAlias(true);
        mHateColor = new Paint();
        mHateColor.setColor(ServiceLocator.getInstance().getContext().getResources().getColor(R.color.comment_bubble_hate));
        mHateColor.setAntiAlias(true);
        mPaint = new TextPaint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected Bitmap mCached;
    protected int mCachedCount;
    protected float mCachedScale;
    protected final Article mArticle;
    protected RectF mRect;
    protected final int mCount;

    public CommentsBubble(Article article) {
        mArticle = article;
        mCount = article.getCommentsCount();
        
        TextBlock title = article.getTitle(false);
        // Without a title rectangle mRect stays null, and such bubbles are equal only to other
        // bubbles without one.
        if (title.getRects() != null && title.getRects().size() > 0) {               
            mRect = new RectF(title.getRects().get(0).getRect());
        }
    }
    
    public void createBitmap(float scale) {
        float corner = 4 * scale * GlobalConfiguration.SPI;
        float padding = 2 * corner;
        // Radius is corner divided by √2; for example, corner 8 gives padding 16 and radius about
        // 5.66.
        float circledCornerRadius = (float) Math.sqrt(corner * corner / 2);
        // The dimension is truncated to an int before scaling, so a 14.5 dimension at scale 2
        // yields 28, not 29.
        float textSize = (int)ServiceLocator.getInstance().getContext().getResources().getDimension(R.dimen.bubble_text_size) * scale;
        String count = String.valueOf(mCount);
        
        mPaint.setTextSize(textSize);
        Rect textBounds = new Rect();
        mPaint.getTextBounds(count, 0, count.length(), textBounds);
        
        // Widens narrow text such as a single digit to a square, so the bubble never gets thinner
        // than it is tall.
        if (textBounds.width() < textBounds.height()) { 
            textBounds.right = textBounds.left + textBounds.height();
        }
        
        // The extra corner in the height leaves room below the rounded body for the tail; text
        // 14x14 with corner 8 gives 30x38.
        RectF bounds = new RectF(0, 0, textBounds.width() + padding, textBounds.height() + padding + corner );        
        // The previous bitmap is released before allocating, so on any early return below mCached
        // is null.
        if (mCached != null) {
            mCached.recycle();
            mCached = null;
        }
        try {
            int width = (int)Math.ceil(bounds.width());
            int height = (int)Math.ceil(bounds.height());
            if (width < 1 || height < 1)
                return;
            mCached = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888);
            mCachedScale = scale;
            mCachedCount = mCount;
        } catch (Throwable e) {
            Timber.e(e);
            return;
        }
        
        Canvas c = new Canvas(mCached);   
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, bounds.width(), bounds.height() - corner), circledCornerRadius, circledCornerRadius, Path.Direction.CCW);
        // Tail of the bubble in the bottom-left corner
        path.moveTo(0, bounds.height() - 2 * corner);
        path.lineTo(0, bounds.height());
        path.lineTo(corner, bounds.height() - corner);
        path.close();       
        
        // Ties between hate and like votes use the like colour.
        c.drawPath(path, mArticle.getVoteHateCount() > mArticle.getVoteLikeCount() ? mHateColor : mLikeColor);
        // The text is centred horizontally, and its baseline sits one corner below the top plus
        // the text height.
        c.drawText(count, bounds.width()/2, corner + textBounds.height(), mPaint);
        c.save();        
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommentsBubble) {
            return mRect == null ? ((CommentsBubble)obj).mRect == null : mRect.equals(((CommentsBubble)obj).mRect); 
        }
        return false;
    }
    
    public Bitmap getBitmap(float scale) {
        if (mCachedScale != scale || mCachedCount != mCount || mCached == null)
            createBitmap(scale);        
        return mCached;
    }
    
}
